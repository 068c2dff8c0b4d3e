/*
 * Shows a saved photo read from the file path in the "imgPath" extra, with buttons to go back,
 * delete it after a confirmation dialog, or share it. onCreate checks and binds the layout's views
 * and shows an adaptive banner only when ConsentChecker allows it. It then decodes the image and
 * wires the buttons. It also clears static flags on the editing screens and finishes
 * Airport_FreeHandCut_Screen if an instance is still held. Sharing reads imagePath again, and
 * onDestroy releases the banner when one was made.
 */
package com.garnerex.airportphotobackgroundedt;

import androidx.appcompat.app.AlertDialog;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import preview.PreviewBinding;

import app.dialogs.ActionClickListener;

import app.airport.cutout.BackPressCallback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import views.ViewFinder;

import ui.HostScreen;

import java.io.File;

import consent.ConsentChecker;

public class Airport_Preview_Screen extends HostScreen implements View.OnClickListener {
    /**
     * File path taken from the launching Intent; sharing builds its content URI from this same
     * path.
     */
    public String imagePath;

    // Admob Ads
    public AdView adView;


    public final BackPressCallback backCallback = new BackPressCallback(this, 11);

    public PreviewBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.activity_preview, null, false);
        // id reported when a required view is missing from the layout
        int missingId = R.id.adContainer;
        // missingId is moved to each view's id before that view's lookup, so the exception at the
        // end names the first view that is absent.
        ConstraintLayout adContainer = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.adContainer);
        if (adContainer != null) {
            missingId = R.id.previewBackButton;
            ImageView backButton = (ImageView) ViewFinder.findChildViewById(root, R.id.previewBackButton);
            if (backButton != null) {
                missingId = R.id.deleteButton;
                ImageView deleteButton = (ImageView) ViewFinder.findChildViewById(root, R.id.deleteButton);
                if (deleteButton != null) {
                    missingId = R.id.shareButton;
                    ImageView shareButton = (ImageView) ViewFinder.findChildViewById(root, R.id.shareButton);
                    if (shareButton != null) {
                        missingId = R.id.photoPreview;
                        ImageView previewImage = (ImageView) ViewFinder.findChildViewById(root, R.id.photoPreview);
                        if (previewImage != null) {
                            missingId = R.id.adFrame;
                            FrameLayout adFrame = (FrameLayout) ViewFinder.findChildViewById(root, R.id.adFrame);
                            if (adFrame != null) {
                                missingId = R.id.toolbar;
                                if (ViewFinder.findChildViewById(root, R.id.toolbar) != null) {
                                    missingId = R.id.toolbarTitle;
                                    if (ViewFinder.findChildViewById(root, R.id.toolbarTitle) != null) {
                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                        binding = new PreviewBinding(rootLayout, adContainer, backButton, deleteButton,
                                                shareButton, previewImage, adFrame);
                                        setContentView(rootLayout);

                                        new ConsentChecker(Airport_Preview_Screen.this);

                                        // When ads may not be shown, the container is set to GONE
                                        // so it takes no space, and adView stays null.
                                        if (ConsentChecker.shouldShowAds(Airport_Preview_Screen.this)) {
                                            ((ConstraintLayout) binding.adContainer).setVisibility(View.VISIBLE);
                                            // Create a new ad view
                                            adView = new AdView(this);
                                            adView.setAdUnitId(getString(R.string.admob_banner_ad_unit_id));
                                            binding.adFrame.addView(adView);

                                            AdRequest.Builder requestBuilder = new AdRequest.Builder();
                                            AdRequest adRequest = new AdRequest(requestBuilder);

                                            // Set the adSize (width) of the AdView to full-screen width
                                            Display display = getWindowManager().getDefaultDisplay();
                                            DisplayMetrics outMetrics = new DisplayMetrics();
                                            display.getMetrics(outMetrics);
                                            float widthPixels = outMetrics.widthPixels;
                                            float density = outMetrics.density;
                                            // The screen width is converted to dp by dividing
                                            // pixels by density: 1080 px at density 2.75 gives 392
                                            // dp for the banner width.
                                            int adWidth = (int) (widthPixels / density);
                                            AdSize adSize= AdSize.forWidth(this, adWidth);
                                            adView.setAdSize(adSize);

                                            // The unit id and size are both set before loadAd, as
                                            // an AdView needs them before its first load.
                                            adView.loadAd(adRequest);
                                        }
                                        else {
                                            ((ConstraintLayout) binding.adContainer).setVisibility(View.GONE);
                                        }

                                        // An empty builder enables no checks, so this installs a
                                        // VM policy that detects nothing, replacing whatever
                                        // policy was active.
                                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                        StrictMode.setVmPolicy(builder.build());

                                        this.getBackDispatcher().addCallback(backCallback);

                                        // The launching Intent must carry extras holding
                                        // "imgPath", as the extras bundle is read without a null
                                        // check.
                                        Bundle extras = getIntent().getExtras();
                                        imagePath = extras.getString("imgPath");
                                        // decodeFile returns null for a file it cannot decode,
                                        // which leaves the preview image empty.
                                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                                        binding.previewImage.setImageBitmap(bitmap);

                                        binding.deleteButton.setOnClickListener(this);
                                        binding.backButton.setOnClickListener(this);
                                        binding.shareButton.setOnClickListener(this);

                                        // Reset the editing state flags
                                        Airport_FirstEditing_Screen.isLaunchingScreen = false;
                                        Airport_EchoImg_Screen.awaitingEraseResult = false;

                                        // A still-held free-hand cut screen is finished, and its
                                        // static reference is cleared so it is not finished twice
                                        // or kept alive.
                                        Activity freeHandScreen = Airport_FreeHandCut_Screen.instance;
                                        if(freeHandScreen != null) {
                                            freeHandScreen.finish();
                                            Airport_FreeHandCut_Screen.instance = null;
                                        }

                                        Airport_FirstEditing_Screen.isLaunchingScreen = false;
                                        Airport_SecondEditing_Screen.isProcessing = false;
                                        // These flags are static, so the cleared values are what
                                        // the other screens see the next time they read them.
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
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // The banner is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.previewBackButton:
                // Back goes through the back dispatcher that backCallback is registered on.
                getBackDispatcher().onBackPressed();
                break;
            case R.id.deleteButton: {

                // One listener serves both buttons; the dialog passes it which button was pressed.
                ActionClickListener deleteListener = new ActionClickListener(12, this);

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setMessage("Do you want to delete photo?");
                builder.setPositiveButton("Yes", deleteListener);
                builder.setNegativeButton("No", deleteListener);

                // The dialog's message view and buttons exist only once it is shown, so the
                // styling follows show(). The font is loaded from assets on every delete press.
                AlertDialog alertDialog = builder.show();

                TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
                TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                Typeface fontRegular = Typeface.createFromAsset(getAssets(), "Poppins-Regular.ttf");

                messageView.setTextSize(16.0f);
                positiveButton.setTextSize(16.0f);
                negativeButton.setTextSize(16.0f);
                messageView.setTypeface(fontRegular);
                positiveButton.setTypeface(fontRegular);
                negativeButton.setTypeface(fontRegular);
                messageView.setAllCaps(false);
                positiveButton.setTextColor(getResources().getColor(R.color.black));
                negativeButton.setTextColor(getResources().getColor(R.color.black));

                break;
            }

            case R.id.shareButton: {

                String messageToShare = "I created this awesome photo using this amazing app " + getString(R.string.app_name) + ". Click on the link to download now http://play.google.com/store/apps/details?id="+ getPackageName();

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws IllegalArgumentException.
                String authority = getPackageName() +".provider";

                Uri imageUri = FileProvider.getUriForFile(this, authority, new File(imagePath));


                // The content URI goes in EXTRA_STREAM and the message in EXTRA_TEXT. The chooser
                // asks the user for a target app each time.
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,imageUri);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageToShare);
                startActivity(Intent.createChooser(shareIntent, "Share via"));


                break;
            }
        }
    }
}
