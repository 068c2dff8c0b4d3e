/*
 * Lets the user crop the photo chosen on the background screen to a fixed 3:5 frame. onCreate
 * checks the five required views, wraps three of them in a LayoutBinding and registers
 * backCallback. It then sets the crop view to CUSTOM mode with a 3:5 ratio and loads the bitmap.
 * Confirming replaces the static croppedBitmap with getCroppedBitmap() and finishes with result
 * -1. Back, whether by button or gesture, goes through the back dispatcher.
 */
package com.garnerex.airportphotobackgroundedt;

import app.airport.cutout.BackPressCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;
import com.isseiaoki.simplecropview.CropImageView;

import views.ViewFinder;

import ui.HostScreen;

import binding.LayoutBinding;

/**
 * Crop screen. It loads Airport_Background_Screen.selectedBitmap into a CropImageView. On confirm,
 * it stores the crop in the static croppedBitmap and returns RESULT_OK.
 */
public class Airport_Crop_Screen extends HostScreen implements View.OnClickListener {
    /**
     * Until confirm, this holds the uncropped Airport_Background_Screen.selectedBitmap assigned in
     * onCreate. It holds the crop only after confirm.
     */
    public static Bitmap croppedBitmap;
    public LayoutBinding viewBinding;
    public final BackPressCallback backCallback = new BackPressCallback(this, 3);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button goes through the dispatcher so that backCallback, built with code 3,
            // handles it like system back.
            case R.id.backButton3:
                getBackDispatcher().onBackPressed();
                return;
            case R.id.photoOverImage:
                // The crop comes from the crop view's current frame, and the result code -1 is
                // Activity.RESULT_OK.
                croppedBitmap = ((CropImageView) viewBinding.viewThree).getCroppedBitmap();
                setResult(-1, new Intent());
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View rootView = getLayoutInflater().inflate(R.layout.activity_crop, null, false);
        // missingId tracks the ID being checked, so the final exception names the first missing view.
        int missingId = R.id.backButton3;
        ImageView backButton = (ImageView) ViewFinder.findChildViewById(rootView, R.id.backButton3);

        if (backButton != null) {
            missingId = R.id.photoOverImage;
            ImageView confirmButton = (ImageView) ViewFinder.findChildViewById(rootView, R.id.photoOverImage);
            if (confirmButton != null) {
                missingId = R.id.crop_view;
                CropImageView cropView = (CropImageView) ViewFinder.findChildViewById(rootView, R.id.crop_view);
                if (cropView != null) {
                    missingId = R.id.rltab;
                    if ((RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.rltab) != null) {
                        missingId = R.id.tvTitle;
                        if ((MyPopins_RegularTextView) ViewFinder.findChildViewById(rootView, R.id.tvTitle) != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                            // In this binding, viewOne is the back button, viewTwo is the confirm
                            // button and viewThree is the crop view. The binding is built with
                            // code 15.
                            viewBinding = new LayoutBinding(constraintLayout, backButton, confirmButton, cropView, 15);
                            setContentView(constraintLayout);
                            getBackDispatcher().addCallback(backCallback);
                            CropImageView boundCropView = (CropImageView) viewBinding.viewThree;
                            boundCropView.cropMode = CropImageView.CropMode.CUSTOM;
                            // The mode and ratio are set as fields, so recalculateFrame is called
                            // to apply the 3:5 frame, using the view's own animation duration.
                            boundCropView.customRatio = new PointF(3, 5);
                            boundCropView.recalculateFrame(boundCropView.animationDuration);
                            ((ImageView) viewBinding.viewOne).setOnClickListener(this);
                            ((ImageView) viewBinding.viewTwo).setOnClickListener(this);
                            try {
                                croppedBitmap = Airport_Background_Screen.selectedBitmap;
                                ((CropImageView) viewBinding.viewThree).setImageBitmap(croppedBitmap);
                                return;
                            } catch (Exception unused) {
                                // If loading throws, the user sees a toast and the screen leaves
                                // through the same back path as the back button.
                                Toast.makeText(this, "Failed to pick this photo, try another photo", Toast.LENGTH_SHORT).show();
                                getBackDispatcher().onBackPressed();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the five lookups returned null. missingId names the
        // first one that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
