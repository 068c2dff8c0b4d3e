/*
 * Lays a semi-transparent filter effect over the edited photo and returns the combined image.
 * onCreate checks and binds the layout's views and shows Airport_SecondEditing_Screen.editedBitmap
 * as the base. It fills a horizontal list with effect files from the app's files directory and
 * wires the alpha SeekBar. Bar changes reach onProgressChanged, which fades the overlay view and
 * refreshes the label. Done snapshots the canvas layout into the static resultBitmap, sets
 * RESULT_OK and finishes. Back goes through the dispatcher that backCallback is registered on.
 */
package com.garnerex.airportphotobackgroundedt;

import sorting.PathComparator;

import overlay.OverlayImgBinding;

import app.airport.cutout.ItemListAdapter;
import app.airport.cutout.BackPressCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

import views.ViewFinder;

import ui.HostScreen;

import labels.ProgressLabelFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Airport_OverlayImg_Screen extends HostScreen implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    // row of the filter last picked in the list
    public int selectedFilterIndex = 0;
    /**
     * Last progress set by the alpha bar, in its 0..150 range; it is the same value passed to the
     * overlay view's setAlpha.
     */
    public int alphaValue = 90;

    /**
     * Absolute paths of the effect files, sorted, and handed to ItemListAdapter, so the list is
     * filled before the adapter is built.
     */
    public final ArrayList<String> filterPaths = new ArrayList<String>();
    public final ArrayList<String> pathHistory = new ArrayList<String>();

    /**
     * Static so the snapshot outlives this activity. In this class only Done assigns it, and it
     * holds the last snapshot until replaced.
     */
    public static Bitmap resultBitmap;

    public final BackPressCallback backCallback = new BackPressCallback(this, 10);

    public OverlayImgBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_overlay_img, null, false);
        // id reported when a required view is missing from the layout
        int missingId = R.id.alphaLabel;
        // Each required view is looked up in a fixed order, and missingId is moved to that view's
        // id just before its lookup. When a lookup returns null, the exception after the nesting
        // names exactly that view. The filter layout, toolbar and title are only checked, not
        // bound.
        MyPopins_RegularTextView alphaLabel = (MyPopins_RegularTextView) ViewFinder.findChildViewById(view, R.id.alphaLabel);
        if (alphaLabel != null) {
            missingId = R.id.alphaLayout;
            LinearLayout alphaLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.alphaLayout);
            if (alphaLayout != null) {
                missingId = R.id.backButton;
                ImageView backButton = (ImageView) ViewFinder.findChildViewById(view, R.id.backButton);
                if (backButton != null) {
                    missingId = R.id.doneButton;
                    ImageView doneButton = (ImageView) ViewFinder.findChildViewById(view, R.id.doneButton);
                    if (doneButton != null) {
                        missingId = R.id.filterLayout;
                        if (ViewFinder.findChildViewById(view, R.id.filterLayout) != null) {
                            missingId = R.id.previewImage;
                            ImageView previewImage = (ImageView) ViewFinder.findChildViewById(view, R.id.previewImage);
                            if (previewImage != null) {
                                missingId = R.id.overlayImage;
                                ImageView overlayImage = (ImageView) ViewFinder.findChildViewById(view, R.id.overlayImage);
                                if (overlayImage != null) {
                                    missingId = R.id.canvasLayout;
                                    RelativeLayout canvasLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.canvasLayout);
                                    if (canvasLayout != null) {
                                        missingId = R.id.filterList;
                                        RecyclerView filterList = (RecyclerView) ViewFinder.findChildViewById(view, R.id.filterList);
                                        if (filterList != null) {
                                            missingId = R.id.alphaBar;
                                            SeekBar alphaBar = (SeekBar) ViewFinder.findChildViewById(view, R.id.alphaBar);
                                            if (alphaBar != null) {
                                                missingId = R.id.toolbar;
                                                if (ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                                                    missingId = R.id.toolbarTitle;
                                                    if (ViewFinder.findChildViewById(view, R.id.toolbarTitle) != null) {
                                                        // The cast assumes the layout's root element is a
                                                        // ConstraintLayout.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        binding = new OverlayImgBinding(root, alphaLabel, alphaLayout,
                                                                backButton, doneButton, previewImage, overlayImage,
                                                                canvasLayout, filterList, alphaBar);
                                                        setContentView(root);
                                                        getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit();

                                                        this.getBackDispatcher().addCallback(backCallback);

                                                        // The preview reads the static bitmap set by
                                                        // Airport_SecondEditing_Screen, so that screen must
                                                        // have produced it before this one opens.
                                                        binding.previewImage.setImageBitmap(Airport_SecondEditing_Screen.editedBitmap);

                                                        // The listener is attached before setProgress, so
                                                        // moving the bar to 90 already runs
                                                        // onProgressChanged. That applies the starting
                                                        // overlay alpha before the user touches the bar.
                                                        binding.alphaBar.setOnSeekBarChangeListener(this);
                                                        binding.alphaBar.setMax(150);
                                                        binding.alphaBar.setProgress(90);

                                                        LinearLayoutManager layoutManager = null;
                                                        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                                                        binding.filterList.setLayoutManager(layoutManager);

                                                        // Effect images are plain files in app-private
                                                        // storage, under filesDir in the
                                                        // AerportAssetsData/filter_effect folder.
                                                        String effectsFolder = getFilesDir() + "/AerportAssetsData/" + "filter_effect";

                                                        pathHistory.clear();
                                                        filterPaths.clear();

                                                        File effectsDir = new File(effectsFolder);
                                                        // listFiles returns entries in no defined order, so
                                                        // the paths are then sorted with PathComparator(3)
                                                        // to give the list a stable order.
                                                        File effectFiles[] = effectsDir.listFiles();
                                                        for (int i = 0; i < effectFiles.length; i++) {
                                                            filterPaths.add(effectFiles[i].getAbsolutePath());
                                                        }

                                                        Collections.sort(filterPaths, new PathComparator(3));

                                                        ItemListAdapter adapter = new ItemListAdapter(this, filterPaths, 2);

                                                        binding.filterList.setAdapter(adapter);

                                                        binding.backButton.setOnClickListener(this);
                                                        binding.doneButton.setOnClickListener(this);

                                                        // The label is filled once here from the bar's
                                                        // current progress, in the same way
                                                        // onProgressChanged refreshes it later.
                                                        MyPopins_RegularTextView alphaText = (MyPopins_RegularTextView) binding.alphaLabel;
                                                        StringBuilder labelBuilder = new StringBuilder();
                                                        int progress = binding.alphaBar.getProgress();
                                                        ProgressLabelFormatter.showProgress((SeekBar) binding.alphaBar, progress, labelBuilder, "%", alphaText);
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
            }
        }
        // Reached only when one of the nested lookups failed. getResourceName turns the recorded
        // id into its resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Back hands the press to the back dispatcher, the one backCallback is registered on, so it
     * behaves like the system back key. Done captures the canvas layout, which holds both the
     * preview and the overlay.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.backButton:
                getBackDispatcher().onBackPressed();
                break;
            case R.id.doneButton:

                // postInvalidate only queues a redraw. buildDrawingCache then renders the layout
                // as it stands into a bitmap.
                binding.canvasLayout.postInvalidate();

                binding.canvasLayout.setDrawingCacheEnabled(true);
                binding.canvasLayout.buildDrawingCache();
                Bitmap cachedBitmap = binding.canvasLayout.getDrawingCache();
                // The cache bitmap belongs to the view and is released by destroyDrawingCache, so
                // an immutable bitmap is taken from it before the cache is destroyed.
                Bitmap copyBitmap = Bitmap.createBitmap(cachedBitmap);
                binding.canvasLayout.destroyDrawingCache();

                resultBitmap = copyBitmap;

                // The Intent carries no data; the image is passed through resultBitmap instead.
                setResult(RESULT_OK, new Intent());
                finish();
                break;

        }

    }

    /**
     * ImageView.setAlpha(int) takes 0..255. Progress 90 makes the overlay 90/255 opaque, about 35
     * percent, and the bar's maximum of 150 caps it near 59 percent. The label reads the bar's
     * progress again rather than the argument, and both hold the same value here.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        alphaValue = progress;
        binding.overlayImage.setAlpha(progress);

        MyPopins_RegularTextView alphaText = (MyPopins_RegularTextView) binding.alphaLabel;
        StringBuilder labelBuilder = new StringBuilder();
        int currentProgress = binding.alphaBar.getProgress();
        ProgressLabelFormatter.showProgress((SeekBar) binding.alphaBar, currentProgress, labelBuilder, "%", alphaText);
    }

    /**
     * Touch start and stop need no handling; only the progress value matters.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}
