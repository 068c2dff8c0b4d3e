/*
 * Sets up the lasso cut screen: it binds the views, wires the tool buttons and touch listeners,
 * and clears the lasso state left in CutState by a previous visit. Once the cut area has been laid
 * out, it picks the input bitmap according to which flow set its flag, fits the bitmap into the
 * area, and shows it in a new CutDrawing. The static fields and CutState let other classes reach
 * this screen's state. The rotate, flip and fit helpers each return a new bitmap and leave their
 * input as it is.
 */
package com.garnerex.airportphotobackgroundedt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContracts;

import app.airport.cutout.BackPressCallback;
import app.airport.cutout.HideOnTouchListener;
import app.airport.cutout.ToolClickListener;
import bindings.FreeHandCutBinding;
import freehand.CutDrawing;
import freehand.CutState;
import helpers.ActivityLauncher;
import ui.HostScreen;

/**
 * Free-hand (lasso) cut screen. Shows the photo of the flow that opened it in a CutDrawing; the
 * tools and the cut are handled by ToolClickListener, the results of the screens it opens by
 * ResultHandler.
 */
public class Airport_FreeHandCut_Screen extends HostScreen {

    /**
     * Set to the newest instance in onCreate.
     */
    public static Activity instance;
    /** The cut result, read by the erase, echo and first editing screens. */
    public static Bitmap sourceBitmap;
    public static boolean busy;

    public FreeHandCutBinding binding;
    public ActivityLauncher launcher;
    public View cutView;
    public ViewGroup overlayLayout;
    public Bitmap cachedBitmap;
    public int flipMode;
    /**
     * The cut area's size, measured after layout and used to fit the input bitmap.
     */
    public int pendingHeight;
    public int pendingWidth;
    public long lastClickTime;
    public boolean recentlyClicked;
    public boolean showingInstructions;

    public final BackPressCallback backCallback = new BackPressCallback(this, 7);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_hand_cut);
        binding = new FreeHandCutBinding(findViewById(R.id.toolIcon), findViewById(R.id.modeIcon), findViewById(R.id.cutArea),
                findViewById(R.id.imagePreview), findViewById(R.id.touchHint), findViewById(R.id.helpLayout));
        instance = this;
        overlayLayout = findViewById(R.id.container);
        launcher = new ActivityLauncher(this, new ActivityResultContracts.StartActivityForResult());
        getBackDispatcher().addCallback(backCallback);

        // The second argument tells ToolClickListener which action to run: 0 for the cut button, 1
        // for the tool icon, 2 for the mode icon and 3 for the back button.
        findViewById(R.id.cut_action).setOnClickListener(new ToolClickListener(this, 0));
        binding.toolIcon.setOnClickListener(new ToolClickListener(this, 1));
        binding.modeIcon.setOnClickListener(new ToolClickListener(this, 2));
        findViewById(R.id.cutBackButton).setOnClickListener(new ToolClickListener(this, 3));
        // The same listener class is used with flag 1 for the help layout and flag 0 for every cut
        // view that showBitmap creates.
        binding.helpLayout.setOnTouchListener(new HideOnTouchListener(this, 1));

        // The lasso state is static, so the one of the last visit is cleared here.
        CutState.paths.clear();
        // The bounds go back to zero, so the next lasso starts from empty bounds.
        CutState.left = 0;
        CutState.top = 0;
        CutState.right = 0;
        CutState.bottom = 0;

        // Posted so it runs after layout; during onCreate the cut area's width and height are
        // still 0.
        binding.cutArea.post(new Runnable() {
            @Override
            public void run() {
                pendingWidth = binding.cutArea.getWidth();
                pendingHeight = binding.cutArea.getHeight();
                Bitmap input;
                // The first flag that is true decides the source: first editing's launching flag
                // wins, then second editing's processing flag, and otherwise the main screen's
                // cached bitmap is used.
                if (Airport_FirstEditing_Screen.isLaunchingScreen) {
                    input = Airport_FirstEditing_Screen.sourceBitmap;
                } else if (Airport_SecondEditing_Screen.isProcessing) {
                    input = Airport_SecondEditing_Screen.originalBitmap;
                } else {
                    input = Airport_Main_Screen.cachedBitmap;
                }
                // fitBitmap takes height before width, the reverse of createScaledBitmap, so the
                // arguments are passed as pendingHeight, pendingWidth.
                CutState.image = fitBitmap(Airport_FreeHandCut_Screen.this, input, pendingHeight, pendingWidth);
                showBitmap(CutState.image);
            }
        });
    }

    /** Shows the bitmap in a new cut view in place of the current one, and enables the cut button again. */
    public void showBitmap(Bitmap bitmap) {
        // Removing the old view first keeps exactly one CutDrawing in the overlay. Every call
        // builds a new view around the given bitmap.
        if (cutView != null) {
            overlayLayout.removeView(cutView);
        }
        cutView = new CutDrawing(this, bitmap);
        overlayLayout.addView(cutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cutView.setOnTouchListener(new HideOnTouchListener(this, 0));
        findViewById(R.id.cut_action).setEnabled(true);
    }

    /** The bitmap turned 90 degrees clockwise. */
    public static Bitmap rotateBitmap90(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // The width and height swap: a 400 x 300 bitmap becomes 300 x 400. Filtering is on.
        matrix.postRotate(90.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap scaled, aspect kept, to fit inside width x height. */
    public static Bitmap fitBitmap(Context context, Bitmap bitmap, int height, int width) {
        // Example: 800 x 600 fitted into 400 x 400 gives min(0.5, 0.667) = 0.5, so the result is
        // 400 x 300. Smaller bitmaps are scaled up.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /** The bitmap mirrored left to right. */
    public Bitmap flipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // preScale(-1, 1) mirrors about x = 0. createBitmap moves the mapped bounds back to the
        // origin, so the output keeps the input's size.
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
