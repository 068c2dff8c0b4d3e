/*
 * Runs the second editing step: it shows the bitmap left in
 * Airport_FirstEditing_Screen.resultBitmap and sends each tool-button tap to its action. onCreate
 * inflates the layout, checks that the required views exist, builds the binding and makes this
 * activity the click listener for every button. In onClick, save runs SaveImageTask on a
 * background executor behind a progress dialog, change-background opens a camera/gallery picker,
 * blur, colour splash and canvas open other screens through launcher, and reset asks for
 * confirmation first. The static editedBitmap and originalBitmap fields let other classes share
 * the images, and onResume requests an interstitial ad each time the screen comes back.
 */
package com.garnerex.airportphotobackgroundedt;

import helpers.ActivityLauncher;
import helpers.SaveImageTask;

import app.dialogs.ActionClickListener;

import app.airport.cutout.InterstitialLoadCallback;
import app.airport.cutout.DialogDismissListener;
import app.airport.cutout.BackPressCallback;
import app.airport.cutout.ImageSourceClickListener;
import app.airport.cutout.SecondEditingResultHandler;
import app.airport.cutout.TouchListener;

import androidx.activity.result.contract.ActivityResultContracts;

import databinding.EditingScreenBinding;

import views.ViewFinder;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import ui.HostScreen;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import bindings.ImageSourceDialogBinding;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Airport_SecondEditing_Screen extends HostScreen implements View.OnClickListener {
    public EditingScreenBinding binding;

    public static Bitmap editedBitmap;
    public static Bitmap originalBitmap;
    public String savedPath;
    public InterstitialAd interstitialAd;
    public static boolean isProcessing = false;
    public Bitmap currentBitmap;
    public boolean isSaving = false;
    public long lastSaveTime = 0;
    public boolean saveRequested = false;
    public ActivityLauncher launcher;
    public ProgressDialog progressDialog;

    /**
     * These three launchers are registered in field initialisers, during construction, because
     * registerForActivityResult must be called before the activity reaches STARTED; calling it
     * later throws.
     */
    public final ActivityResultLauncher overlayLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SecondEditingResultHandler(this, 0));

    public final ActivityResultLauncher  blurLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SecondEditingResultHandler(this, 1));

    public final ActivityResultLauncher  clrSplashLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SecondEditingResultHandler(this, 2));

    public final BackPressCallback backPressedCallback = new BackPressCallback(this, 13);

    /**
     * Reads the "orientation" column for imageUri through the content resolver. It returns -1 when
     * the query gives no cursor, when the cursor does not hold exactly one row, or when anything
     * throws. The try-with-resources block closes the cursor on every path.
     */
    public final int getImageOrientation(Context context, Uri imageUri) {
        try (Cursor cursor = context.getContentResolver().query(imageUri, new String[]{"orientation"}, null, null, null)) {
            if (cursor == null || cursor.getCount() != 1) return -1;
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSave) {
            // A tap is dropped only when a save was already requested and the last accepted tap
            // was under 3000 ms ago. Example: an accepted tap at 10000 ms sets lastSaveTime to
            // 10000, a tap at 12500 is dropped (2500 < 3000), and a tap at 13100 passes. A dropped
            // tap does not move lastSaveTime.
            if (SystemClock.elapsedRealtime() - lastSaveTime < 3000 && saveRequested) {
                return;
            }
            lastSaveTime = SystemClock.elapsedRealtime();
            saveRequested = true;

            progressDialog = new ProgressDialog(this , R.style.AlertDialogTheme);
            progressDialog.setMessage("Saving your photo...");
            // Non-cancelable, so neither back nor an outside touch closes the dialog while the
            // background save is still running.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Each accepted tap creates a new single-thread executor, so the save runs off the
            // main thread. It is shut down once its one task is queued, so its thread ends after it.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The handler is bound to the main looper, so SaveImageTask can post work back to the
            // UI thread from its worker thread.
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(new SaveImageTask(this, 4, handler));
            executor.shutdown();

        } else if (id == R.id.btn_change_bg) {
            binding.btnResets.setVisibility(View.VISIBLE);
            Dialog dialog = new Dialog(this);
            // No title bar and a transparent window background, so only the inflated layout's own
            // shape is drawn.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
           ImageSourceDialogBinding dialogBinding = ImageSourceDialogBinding.inflate(getLayoutInflater());
            dialog.setContentView((LinearLayout) dialogBinding.root);
            // Camera and gallery share one listener type and are told apart by the 0 and 1 passed
            // in. Both also receive the dialog.
            dialogBinding.camera.setOnClickListener(new ImageSourceClickListener(this , dialog , 0));
            dialogBinding.gallery.setOnClickListener(new ImageSourceClickListener(this , dialog , 1));
            dialogBinding.close.setOnClickListener(new DialogDismissListener(dialog , 3));

            WindowManager.LayoutParams windowAttributes = dialog.getWindow().getAttributes();
            // A dim of 0.98 almost fully darkens the screen behind the picker. It has to be
            // written back through setAttributes to take effect.
            windowAttributes.dimAmount = 0.98f;
            dialog.getWindow().setAttributes(windowAttributes);

            dialog.show();

        } else if (id == R.id.btn_blur) {
            binding.btnResets.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, Airport_Blur_Screen.class);
            launcher.launch(intent, new SecondEditingResultHandler(this, 4));

        } else if (id == R.id.btn_clr_splash) {
            binding.btnResets.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, Airport_ClrSplash_Screen.class);
            launcher.launch(intent, new SecondEditingResultHandler(this, 3));

        } else if (id == R.id.btn_resets) {
            // One listener instance serves both Yes and No.
            ActionClickListener  resetListener = new  ActionClickListener (13, this);

            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setMessage("Do you want to reset photo?")
                    .setPositiveButton("Yes" , resetListener)
                    .setNegativeButton("No" , resetListener)
                    .show();

            // The message view and buttons are looked up only after show(), because an AlertDialog
            // creates its views when it is shown and getButton returns null before that.
            TextView messageView = alertDialog.findViewById(android.R.id.message);
            TextView positiveBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            TextView negativeBtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

            String fontPath = "Poppins-Regular.ttf";
            // The font is loaded from assets again on every reset tap.
            Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
            // setTextSize(float) reads the value as scaled pixels, so 16 follows the user's
            // font-size setting.
            messageView.setTextSize(16);
            negativeBtn.setTextSize(16);
            positiveBtn.setTextSize(16);
            messageView.setTypeface(typeface);
            negativeBtn.setTypeface(typeface);
            positiveBtn.setTypeface(typeface);
            positiveBtn.setTextColor(getResources().getColor(R.color.dark_blue));
            negativeBtn.setTextColor(getResources().getColor(R.color.dark_blue));


        } else if (id == R.id.btnBack) {
            // The button goes through the dispatcher, so backPressedCallback handles it the same
            // way as a system back press.
            getBackDispatcher().onBackPressed();

        } else if (id == R.id.btn_canvas) {
            binding.btnResets.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, Airport_OverlayImg_Screen.class);
            launcher.launch(intent, new SecondEditingResultHandler(this, 5));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_second_editing, null, false);

        // Look up every required view; the id of the first missing one ends up in the error
        int id = R.id.btn_canvas;
        ImageView btnCanvas = (ImageView) ViewFinder.findChildViewById(view, R.id.btn_canvas);
        if (btnCanvas != null) {
            id = R.id.btn_blur;
            ImageView btnBlur = (ImageView) ViewFinder.findChildViewById(view, R.id.btn_blur);
            if (btnBlur != null) {
                id = R.id.btn_clr_splash;
                ImageView btnClrSplash = (ImageView) ViewFinder.findChildViewById(view, R.id.btn_clr_splash);
                if (btnClrSplash != null) {
                    id = R.id.btn_change_bg;
                    ImageView btnChangeBg = (ImageView) ViewFinder.findChildViewById(view, R.id.btn_change_bg);
                    if (btnChangeBg != null) {
                        id = R.id.btnBack;
                        ImageView btnBack = (ImageView) ViewFinder.findChildViewById(view, R.id.btnBack);
                        if (btnBack != null) {
                            id = R.id.btn_resets;
                            ImageView btnResets = (ImageView) ViewFinder.findChildViewById(view, R.id.btn_resets);
                            if (btnResets != null) {
                                id = R.id.btnSave;
                                ImageView btnSave = (ImageView) ViewFinder.findChildViewById(view, R.id.btnSave);
                                if (btnSave != null) {
                                    id = R.id.second_touch_image;
                                    ImageView touchImage = (ImageView) ViewFinder.findChildViewById(view, R.id.second_touch_image);
                                    if (touchImage != null) {
                                        id = R.id.second_tools;
                                        if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.second_tools) != null) {
                                            id = R.id.second_image_container;
                                            RelativeLayout imageContainer = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.second_image_container);
                                            if (imageContainer != null) {
                                                id = R.id.second_main_image;
                                                ImageView mainImage = (ImageView) ViewFinder.findChildViewById(view, R.id.second_main_image);
                                                if (mainImage != null) {
                                                    id = R.id.rltab;
                                                    if ((RelativeLayout) ViewFinder.findChildViewById(view, R.id.rltab) != null) {
                                                        id = R.id.tvTitle;
                                                        if ((MyPopins_RegularTextView) ViewFinder.findChildViewById(view, R.id.tvTitle) != null) {
                                                            // This is reached only when all 13 lookups found a
                                                            // view. second_tools, rltab and tvTitle are checked
                                                            // but not passed to the binding.
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            binding = new EditingScreenBinding(root, btnCanvas, btnBlur,
                                                                    btnClrSplash, btnChangeBg, btnBack, btnResets, btnSave,
                                                                    touchImage, imageContainer, mainImage);
                                                            setContentView(root);

                                                            // Replaces the process VM policy with one built with
                                                            // no detections, so no VM-level StrictMode checks
                                                            // run from here on.
                                                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                                            getBackDispatcher().addCallback(backPressedCallback);

                                                            // launcher serves the blur, colour splash and canvas
                                                            // buttons, each with its own
                                                            // SecondEditingResultHandler code.
                                                            launcher = new ActivityLauncher(this, new ActivityResultContracts.StartActivityForResult());

                                                            // editedBitmap and currentBitmap both point to the
                                                            // same Bitmap object as the first screen's
                                                            // resultBitmap; nothing is copied. If resultBitmap
                                                            // is null, the image view shows nothing.
                                                            editedBitmap = Airport_FirstEditing_Screen.resultBitmap;
                                                            currentBitmap = editedBitmap;
                                                            binding.editedImage.setImageBitmap(currentBitmap);

                                                            binding.btnClrSplash.setOnClickListener(this);
                                                            binding.btnBlur.setOnClickListener(this);
                                                            binding.btnBack.setOnClickListener(this);
                                                            binding.btnChangeBg.setOnClickListener(this);
                                                            binding.btnCanvas.setOnClickListener(this);
                                                            binding.btnSave.setOnClickListener(this);

                                                            binding.btnResets.setOnClickListener(this);


                                                            // Only the touch image gets a touch listener; every
                                                            // button uses this activity's onClick.
                                                            binding.touchImage.setOnTouchListener(new TouchListener(1));

                                                            // Sets the shared album path to the first external
                                                            // media directory plus "/" and the app_name string,
                                                            // for example "<media dir>/<app name>".
                                                            Airport_Main_Screen.albumPath = getExternalMediaDirs()[0] + "/" + getResources().getString(R.string.app_name);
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
        }
        // id still holds the first view that was not found. For example, if btnSave is absent, the
        // exception names btnSave's resource and the screen never calls setContentView.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }




    @Override
    public final void onResume() {
        // A new interstitial request goes out on every resume, not only the first one. The loaded
        // ad, or the failure, is reported to InterstitialLoadCallback along with this activity.
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.publisherId), request, new InterstitialLoadCallback(this, 2));
        super.onResume();

    }
}
