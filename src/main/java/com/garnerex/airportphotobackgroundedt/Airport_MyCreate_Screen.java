/*
 * Screen listing the app's saved creations. onCreate checks the required views and, when consent
 * allows, loads a banner and an interstitial ad. It then collects the files in the album folder,
 * in reverse of listFiles order, into photoPaths, which backs a ThumbnailAdapter grid.
 * selectedStates holds one Boolean per photo at the same index, each starting false. onClick reads
 * that list to gather the paths for deletion, confirmed through DeleteConfirmListener. Select and
 * select-all post SelectionUpdater tasks 100 ms later. An empty folder hides the grid and
 * selection controls and shows the empty-state text.
 */
package com.garnerex.airportphotobackgroundedt;

import androidx.appcompat.app.AlertDialog;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import listeners.DeleteConfirmListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import consent.ConsentChecker;

import app.airport.cutout.InterstitialLoadCallback;
import app.airport.cutout.SelectionUpdater;
import app.airport.cutout.BackPressCallback;
import app.airport.cutout.ThumbnailAdapter;

import bindings.CreateBinding;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

import views.ViewFinder;

import ui.HostScreen;

import java.io.File;
import java.util.ArrayList;

public class Airport_MyCreate_Screen extends HostScreen implements View.OnClickListener {
    public final BackPressCallback backPressCallback = new BackPressCallback(this, 9);
    public boolean selectionActive;
    public InterstitialAd interstitialAd;
    public CreateBinding binding;
    public File[] photoFiles;
    public ThumbnailAdapter photoAdapter;
    /**
     * After onCreate this is the same list object as scannedPaths and the one given to the
     * adapter, so a change through any of them is seen by all.
     */
    public ArrayList photoPaths;
    public final ArrayList scannedPaths = new ArrayList();
    /**
     * Parallel to photoPaths: entry i is the selection state of photo i, filled with false in
     * onCreate.
     */
    public ArrayList selectedStates = new ArrayList();
    /**
     * Chooses which SelectionUpdater mode the select-all button posts.
     */
    public boolean allSelected = false;

    public AdView adView;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.create_back:
                // Routes through the dispatcher so the registered BackPressCallback handles this
                // button like a system back press.
                this.getBackDispatcher().onBackPressed();
                break;

            case R.id.create_select_all:
                // allSelected picks SelectionUpdater mode 1 or 2. The update runs 100 ms later
                // on this thread.
                if (!allSelected) {
                    (new Handler()).postDelayed(new SelectionUpdater(this, 1), 100);
                } else {
                    (new Handler()).postDelayed(new SelectionUpdater(this, 2), 100);
                }
                break;

            // Walks selectedStates by index and copies the matching photoPaths entry, so both
            // lists must stay the same length. Example: states [true, false, true] over paths [a,
            // b, c] give [a, c] and the plural message.
            case R.id.create_delete:
                ArrayList selectedPaths = new ArrayList();
                boolean anySelected = false;

                int index = 0;
                for(int count = this.selectedStates.size(); index < count; ++index) {
                    if ((Boolean) this.selectedStates.get(index)){
                        selectedPaths.add(this.photoPaths.get(index));
                        anySelected = true;
                    }
                }

                if (anySelected ) {
                    // One listener serves both buttons and holds the list of paths to act on.
                    DeleteConfirmListener deleteListener = new DeleteConfirmListener(this, selectedPaths);
                    String message;
                    if (selectedPaths.size() == 1) {
                        message = "Do you want to delete selected photo?";
                    } else {
                        message = "Do you want to delete selected photos?";
                    }

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                    alertBuilder.setMessage(message);
                    alertBuilder.setPositiveButton("Yes", deleteListener);
                    alertBuilder.setNegativeButton("No", deleteListener);
                    // Styling happens after show() because AlertDialog creates its buttons and
                    // message view only when shown; getButton returns null before that.
                    AlertDialog alertDialog = alertBuilder.show();
                    TextView messageView = (TextView)alertDialog.findViewById(16908299);
                    TextView positiveButton = (TextView)alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    TextView negativeButton = (TextView)alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    // Loaded from assets on every delete tap; createFromAsset throws if the font
                    // file is not in assets.
                    Typeface poppinsRegular = Typeface.createFromAsset(this.getAssets(), "Poppins-Regular.ttf");
                    messageView.setTextSize(16.0F);
                    negativeButton.setTextSize(16.0F);
                    positiveButton.setTextSize(16.0F);
                    messageView.setTypeface(poppinsRegular);
                    negativeButton.setTypeface(poppinsRegular);
                    positiveButton.setTypeface(poppinsRegular);
                    messageView.setAllCaps(false);
                    positiveButton.setTextColor(this.getResources().getColor(R.color.dark_blue));
                    negativeButton.setTextColor(this.getResources().getColor(R.color.dark_blue));
                } else {
                    Toast.makeText(this, "Photo not selected", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.create_select:
                (new Handler()).postDelayed(new SelectionUpdater(this, 0), 100);
                break;
        }

    }

	/**
	 * Each id is stored in missingId before its lookup, so the NullPointerException at the end
	 * names the first view missing from activity_my_create. Setup runs only when every lookup
	 * succeeds.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View root = this.getLayoutInflater().inflate(R.layout.activity_my_create, null, false);

		// missingId holds the id of the view being looked up, for the error message
		int missingId = R.id.ad_container;
		ConstraintLayout adContainer = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.ad_container);
		if (adContainer != null) {
			missingId = R.id.create_back;
			ImageView backButton = (ImageView) ViewFinder.findChildViewById(root, R.id.create_back);
			if (backButton != null) {
				missingId = R.id.create_delete;
				ImageView deleteButton = (ImageView) ViewFinder.findChildViewById(root, R.id.create_delete);
				if (deleteButton != null) {
					missingId = R.id.create_select_all;
					ImageView selectAllButton = (ImageView) ViewFinder.findChildViewById(root, R.id.create_select_all);
					if (selectAllButton != null) {
						missingId = R.id.create_box;
						if ((RelativeLayout) ViewFinder.findChildViewById(root, R.id.create_box) != null) {
							missingId = R.id.create_grid;
							GridView photoGrid = (GridView) ViewFinder.findChildViewById(root, R.id.create_grid);
							if (photoGrid != null) {
								missingId = R.id.create_banner;
								FrameLayout bannerFrame = (FrameLayout) ViewFinder.findChildViewById(root, R.id.create_banner);
								if (bannerFrame != null) {
									missingId = R.id.create_select;
									ImageView selectButton = (ImageView) ViewFinder.findChildViewById(root, R.id.create_select);
									if (selectButton != null) {
										missingId = R.id.rltab;
										if ((RelativeLayout) ViewFinder.findChildViewById(root, R.id.rltab) != null) {
											missingId = R.id.create_empty;
											MyPopins_RegularTextView emptyText = (MyPopins_RegularTextView) ViewFinder.findChildViewById(root,
													R.id.create_empty);
											if (emptyText != null) {
												ConstraintLayout rootLayout = (ConstraintLayout) root;
												this.binding = new CreateBinding(rootLayout, adContainer, backButton, deleteButton,
														selectAllButton, photoGrid, bannerFrame, selectButton, emptyText);
												this.setContentView(rootLayout);
												new ConsentChecker(this);
												if (ConsentChecker.shouldShowAds(this)) {
													((ConstraintLayout) this.binding.adContainer).setVisibility(View.VISIBLE);
													this.adView = new AdView(this);
													this.adView.setAdUnitId(this.getString(R.string.banner_unit_id));
													this.binding.bannerFrame.addView(this.adView);
													AdRequest.Builder bannerRequestBuilder = new AdRequest.Builder();
													AdRequest adRequest = new AdRequest(bannerRequestBuilder);
													Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
													DisplayMetrics metrics = new DisplayMetrics();
													defaultDisplay.getMetrics(metrics);
													// Banner width in dp is screen width in pixels
													// divided by density, truncated to int. Example:
													// 1080 / 2.75 = 392.7, which becomes 392.
													AdSize adSize = AdSize.forWidth(this, (int) (metrics.widthPixels / metrics.density));
													this.adView.setAdSize(adSize);
													// The ad size is set before loadAd, which AdView
													// requires.
													this.adView.loadAd(adRequest);
													AdRequest.Builder interstitialRequestBuilder = new AdRequest.Builder();
													AdRequest interstitialRequest = new AdRequest(interstitialRequestBuilder);
													// Loads asynchronously; InterstitialLoadCallback
													// with argument 1 receives the outcome.
													InterstitialAd.load(this, this.getString(R.string.publisherId), interstitialRequest, new InterstitialLoadCallback(this, 1));
												} else {
													((ConstraintLayout) this.binding.adContainer).setVisibility(View.GONE);
												}

												this.getBackDispatcher().addCallback(this.backPressCallback);
												this.binding.backButton.setOnClickListener(this);
												this.binding.selectButton.setOnClickListener(this);
												this.binding.deleteButton.setOnClickListener(this);
												this.binding.selectAllIcon.setOnClickListener(this);
												this.photoPaths = new ArrayList();
												// Same path as Airport_Main_Screen.albumPath,
												// rebuilt here; mkdirs also creates any missing
												// parent folders.
												File albumDir = new File(this.getExternalMediaDirs()[0] + "/" + this.getResources().getString(R.string.app_name));
												if (!albumDir.exists()) {
													albumDir.mkdirs();
												}

												if (albumDir.isDirectory()) {
													// listFiles returns null if the directory cannot be
													// read, in which case no paths are added.
													this.photoFiles = albumDir.listFiles();
													if (this.photoFiles != null) {
														// Iterates from the last index down, so scannedPaths
														// is the reverse of listFiles order, whose own order
														// is unspecified. Subdirectories are skipped by the
														// isFile check.
														for (int i = this.photoFiles.length - 1; i >= 0; --i) {
															File file = new File(this.photoFiles[i].getAbsolutePath());
															if (file.isFile()) {
																this.scannedPaths.add(this.photoFiles[i].getAbsolutePath());
															}
														}
													}
												}

												// Makes photoPaths an alias of scannedPaths rather
												// than a copy.
												this.photoPaths = this.scannedPaths;
												if (this.scannedPaths.size() > 0) {
													int position = 0;

													// Adds one false per path so that
													// selectedStates.get(i) lines up with
													// photoPaths.get(i).
													for (int count = this.photoPaths.size(); position < count; ++position) {
														this.selectedStates.add(false);
													}

													this.photoAdapter = new ThumbnailAdapter(this, this.photoPaths);
													this.photoAdapter.notifyDataSetChanged();
													this.binding.photoGrid.setAdapter(this.photoAdapter);
													this.binding.selectButton.setVisibility(View.VISIBLE);
													this.binding.emptyText.setVisibility(View.GONE);
												} else {
													// With no files, the grid and every selection
													// control are hidden, so onClick's delete and select
													// paths cannot be reached from these buttons.
													this.binding.photoGrid.setVisibility(View.GONE);
													this.binding.selectButton.setVisibility(View.GONE);
													this.binding.deleteButton.setVisibility(View.GONE);
													this.binding.selectAllIcon.setVisibility(View.GONE);
													this.binding.emptyText.setVisibility(View.VISIBLE);
												}

												// A ColorDrawable of color 0 is fully transparent,
												// which hides the grid's press and selection
												// highlight.
												this.binding.photoGrid.setSelector(new ColorDrawable(0));

												// Close FreeHandCut if open
												if (Airport_FreeHandCut_Screen.instance != null) {
													// Finishes an open FreeHandCut screen and clears its
													// static reference.
													Airport_FreeHandCut_Screen.instance.finish();
													Airport_FreeHandCut_Screen.instance = null;
												}

												// Reset static editing flags
												Airport_FirstEditing_Screen.isLaunchingScreen = false;
												Airport_SecondEditing_Screen.isProcessing = false;
												Airport_Main_Screen.ignoreResult = false;

												return;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// missingId names the first view whose lookup returned null.
		String resourceName = root.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
