/*
 * Builds the erase-editing screen. onCreate inflates the layout, looks up each required view in a
 * fixed order, and fails with the resource name of the first one absent. Once all are found they
 * go into an EditorViewBindings. Each tool button gets a ClickDispatcher and each slider a
 * SliderChangeListener, all built around this screen, and the image frame gets an
 * OverlayLayoutListener. Undo and redo start disabled and greyed, and each slider's label is
 * filled with its current progress. onDestroy deletes the files under the app's step directory,
 * and showFullErasedDialog shows a non-cancelable notice that the whole photo was erased.
 */
package com.garnerex.airportphotobackgroundedt;

import app.airport.cutout.EraseView;
import app.airport.cutout.BackPressCallback;
import app.airport.cutout.OverlayLayoutListener;
import app.airport.cutout.SliderChangeListener;
import androidx.appcompat.app.AlertDialog;
import ui.HostScreen;
import app.dialogs.DialogClickListener;
import app.editor.ClickDispatcher;
import bindings.EditorViewBindings;
import labels.ProgressLabelFormatter;
import views.ViewFinder;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

import java.io.File;
import java.util.ArrayList;

/**
 * HostScreen supplies getBackDispatcher, which onCreate uses to register backCallback.
 */
public class Airport_EraseImg_Screen extends HostScreen {

    public EditorViewBindings binding;

    /**
     * Static, so it is shared by all instances of this screen for as long as the process lives.
     */
    public static Bitmap sourceBitmap;
    public EraseView eraseView;
    public Bitmap resultBitmap;
    public boolean overlayAdded = false;
    public final ArrayList undoStack = new ArrayList<>();
    public final ArrayList redoStack = new ArrayList<>();
    public boolean actionStarted = false;
    public long lastActionTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root is passed to setContentView as is.
        View root = getLayoutInflater().inflate(R.layout.activity_erase_img, null, false);
        // Id of the first required view that is absent from the layout
        int missingId = R.id.erase_label1;
        // The labelled block is the success path: any absent view breaks out to the throw after
        // it, and only a run that finds every view reaches the return at its end.
        lookup:
        {
            missingId = R.id.erase_label1;
            // Each result is cast to the widget type the layout must use, so a view of another
            // type under that id throws ClassCastException instead of reaching the null check.
            MyPopins_RegularTextView slider1Label = (MyPopins_RegularTextView) ViewFinder.findChildViewById(root, R.id.erase_label1);
            if (slider1Label == null) {
                break lookup;
            }
            missingId = R.id.erase_label2;
            MyPopins_RegularTextView slider2Label = (MyPopins_RegularTextView) ViewFinder.findChildViewById(root, R.id.erase_label2);
            if (slider2Label == null) {
                break lookup;
            }
            missingId = R.id.erase_label3;
            MyPopins_RegularTextView slider3Label = (MyPopins_RegularTextView) ViewFinder.findChildViewById(root, R.id.erase_label3);
            if (slider3Label == null) {
                break lookup;
            }
            // erase_bar and rltab are only checked for presence; neither is stored in the
            // bindings.
            missingId = R.id.erase_bar;
            if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.erase_bar) == null) {
                break lookup;
            }
            missingId = R.id.erase_label6;
            MyPopins_RegularTextView slider6Label = (MyPopins_RegularTextView) ViewFinder.findChildViewById(root, R.id.erase_label6);
            if (slider6Label == null) {
                break lookup;
            }
            missingId = R.id.erase_frame;
            FrameLayout imageContainer = (FrameLayout) ViewFinder.findChildViewById(root, R.id.erase_frame);
            if (imageContainer == null) {
                break lookup;
            }
            missingId = R.id.erase_tool1;
            ImageView toolButton1 = (ImageView) ViewFinder.findChildViewById(root, R.id.erase_tool1);
            if (toolButton1 == null) {
                break lookup;
            }
            missingId = R.id.erase_tool2;
            ImageView toolButton2 = (ImageView) ViewFinder.findChildViewById(root, R.id.erase_tool2);
            if (toolButton2 == null) {
                break lookup;
            }
            missingId = R.id.erase_tool3;
            ImageView toolButton3 = (ImageView) ViewFinder.findChildViewById(root, R.id.erase_tool3);
            if (toolButton3 == null) {
                break lookup;
            }
            missingId = R.id.erase_tool4;
            ImageView toolButton4 = (ImageView) ViewFinder.findChildViewById(root, R.id.erase_tool4);
            if (toolButton4 == null) {
                break lookup;
            }
            missingId = R.id.erase_tool5;
            ImageView toolButton5 = (ImageView) ViewFinder.findChildViewById(root, R.id.erase_tool5);
            if (toolButton5 == null) {
                break lookup;
            }
            missingId = R.id.erase_tool6;
            ImageView toolButton6 = (ImageView) ViewFinder.findChildViewById(root, R.id.erase_tool6);
            if (toolButton6 == null) {
                break lookup;
            }
            missingId = R.id.erase_tool7;
            ImageView toolButton7 = (ImageView) ViewFinder.findChildViewById(root, R.id.erase_tool7);
            if (toolButton7 == null) {
                break lookup;
            }
            missingId = R.id.erase_tool8;
            ImageView toolButton8 = (ImageView) ViewFinder.findChildViewById(root, R.id.erase_tool8);
            if (toolButton8 == null) {
                break lookup;
            }
            missingId = R.id.erase_tool9;
            ImageView toolButton9 = (ImageView) ViewFinder.findChildViewById(root, R.id.erase_tool9);
            if (toolButton9 == null) {
                break lookup;
            }
            missingId = R.id.erase_tool10;
            ImageView toolButton10 = (ImageView) ViewFinder.findChildViewById(root, R.id.erase_tool10);
            if (toolButton10 == null) {
                break lookup;
            }
            missingId = R.id.erase_panel1;
            LinearLayout toolPanel1 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.erase_panel1);
            if (toolPanel1 == null) {
                break lookup;
            }
            missingId = R.id.erase_panel2;
            LinearLayout toolPanel2 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.erase_panel2);
            if (toolPanel2 == null) {
                break lookup;
            }
            missingId = R.id.erase_panel3;
            LinearLayout toolPanel3 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.erase_panel3);
            if (toolPanel3 == null) {
                break lookup;
            }
            missingId = R.id.erase_slider1;
            SeekBar slider1 = (SeekBar) ViewFinder.findChildViewById(root, R.id.erase_slider1);
            if (slider1 == null) {
                break lookup;
            }
            missingId = R.id.erase_slider2;
            SeekBar slider2 = (SeekBar) ViewFinder.findChildViewById(root, R.id.erase_slider2);
            if (slider2 == null) {
                break lookup;
            }
            missingId = R.id.erase_slider3;
            SeekBar slider3 = (SeekBar) ViewFinder.findChildViewById(root, R.id.erase_slider3);
            if (slider3 == null) {
                break lookup;
            }
            missingId = R.id.erase_slider4;
            SeekBar slider4 = (SeekBar) ViewFinder.findChildViewById(root, R.id.erase_slider4);
            if (slider4 == null) {
                break lookup;
            }
            missingId = R.id.erase_slider5;
            SeekBar slider5 = (SeekBar) ViewFinder.findChildViewById(root, R.id.erase_slider5);
            if (slider5 == null) {
                break lookup;
            }
            missingId = R.id.erase_slider6;
            SeekBar slider6 = (SeekBar) ViewFinder.findChildViewById(root, R.id.erase_slider6);
            if (slider6 == null) {
                break lookup;
            }
            missingId = R.id.erase_label4;
            MyPopins_RegularTextView slider4Label = (MyPopins_RegularTextView) ViewFinder.findChildViewById(root, R.id.erase_label4);
            if (slider4Label == null) {
                break lookup;
            }
            missingId = R.id.erase_label5;
            MyPopins_RegularTextView slider5Label = (MyPopins_RegularTextView) ViewFinder.findChildViewById(root, R.id.erase_label5);
            if (slider5Label == null) {
                break lookup;
            }
            missingId = R.id.rltab;
            if ((RelativeLayout) ViewFinder.findChildViewById(root, R.id.rltab) == null) {
                break lookup;
            }
            // Ids map to roles by position: tool1 to tool10 become adjust, back, erase, done,
            // offset, redo, reset, restore, undo and move; panel1 to panel3 the adjust, brush-size
            // and offset layouts; slider1 to slider6 hand-left, blur, hand-offset, brush, stroke
            // and radius.
            EditorViewBindings views = new EditorViewBindings();
            views.slider1Label = slider1Label;
            views.slider2Label = slider2Label;
            views.slider3Label = slider3Label;
            views.slider6Label = slider6Label;
            views.imageFrame = imageContainer;
            views.adjustButton = toolButton1;
            views.backButton = toolButton2;
            views.eraseButton = toolButton3;
            views.doneButton = toolButton4;
            views.offsetButton = toolButton5;
            views.redoButton = toolButton6;
            views.resetButton = toolButton7;
            views.restoreButton = toolButton8;
            views.undoButton = toolButton9;
            views.moveButton = toolButton10;
            views.adjustLayout = toolPanel1;
            views.brushSizeLayout = toolPanel2;
            views.offsetLayout = toolPanel3;
            views.handLeftSeekBar = slider1;
            views.blurSeekBar = slider2;
            views.handOffsetSeekBar = slider3;
            views.brushSeekBar = slider4;
            views.strokeSeekBar = slider5;
            views.radiusSeekBar = slider6;
            views.slider4Label = slider4Label;
            views.slider5Label = slider5Label;
            binding = views;
            // The cast requires the layout's root to be a ConstraintLayout; content is set only
            // once every view has been found.
            setContentView((ConstraintLayout) root);
            getBackDispatcher().addCallback(backCallback);
            getSharedPreferences(getString(R.string.tap_pre_name_key), MODE_PRIVATE).edit();
            // All ten buttons get a ClickDispatcher built with the same arguments, 1 and this
            // screen, and each slider gets its own SliderChangeListener over this screen.
            binding.backButton.setOnClickListener(new ClickDispatcher(1, this));
            binding.undoButton.setOnClickListener(new ClickDispatcher(1, this));
            binding.redoButton.setOnClickListener(new ClickDispatcher(1, this));
            binding.doneButton.setOnClickListener(new ClickDispatcher(1, this));
            binding.moveButton.setOnClickListener(new ClickDispatcher(1, this));
            binding.eraseButton.setOnClickListener(new ClickDispatcher(1, this));
            binding.adjustButton.setOnClickListener(new ClickDispatcher(1, this));
            binding.offsetButton.setOnClickListener(new ClickDispatcher(1, this));
            binding.resetButton.setOnClickListener(new ClickDispatcher(1, this));
            binding.restoreButton.setOnClickListener(new ClickDispatcher(1, this));
            binding.strokeSeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this));
            binding.brushSeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this));
            binding.radiusSeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this));
            binding.handLeftSeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this));
            binding.handOffsetSeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this));
            binding.blurSeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this));
            // Undo and redo start disabled and tinted light grey, matching undoStack and
            // redoStack, which are empty at creation.
            binding.undoButton.setEnabled(false);
            binding.undoButton.setColorFilter(getResources().getColor(R.color.light_gray_color), PorterDuff.Mode.SRC_IN);
            binding.redoButton.setEnabled(false);
            binding.redoButton.setColorFilter(getResources().getColor(R.color.light_gray_color), PorterDuff.Mode.SRC_IN);
            // The view tree calls this listener after layout passes, handing the work to
            // OverlayLayoutListener with this screen as its target.
            binding.imageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new OverlayLayoutListener(this));
            // Writes each slider's starting progress with a % suffix into its label. The pairs are
            // stroke with label5, brush with label4, radius with label6, hand-left with label1,
            // hand-offset with label3 and blur with label2.
            ProgressLabelFormatter.showProgress((SeekBar) binding.strokeSeekBar, binding.strokeSeekBar.getProgress(), new StringBuilder(), "%", (MyPopins_RegularTextView) binding.slider5Label);
            ProgressLabelFormatter.showProgress((SeekBar) binding.brushSeekBar, binding.brushSeekBar.getProgress(), new StringBuilder(), "%", (MyPopins_RegularTextView) binding.slider4Label);
            ProgressLabelFormatter.showProgress((SeekBar) binding.radiusSeekBar, binding.radiusSeekBar.getProgress(), new StringBuilder(), "%", (MyPopins_RegularTextView) binding.slider6Label);
            ProgressLabelFormatter.showProgress((SeekBar) binding.handLeftSeekBar, binding.handLeftSeekBar.getProgress(), new StringBuilder(), "%", (MyPopins_RegularTextView) binding.slider1Label);
            ProgressLabelFormatter.showProgress((SeekBar) binding.handOffsetSeekBar, binding.handOffsetSeekBar.getProgress(), new StringBuilder(), "%", (MyPopins_RegularTextView) binding.slider3Label);
            ProgressLabelFormatter.showProgress((SeekBar) binding.blurSeekBar, binding.blurSeekBar.getProgress(), new StringBuilder(), "%", (MyPopins_RegularTextView) binding.slider2Label);
            return;
        }
        // Reached only by a break. missingId then holds the first absent id, which is turned into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Removes each entry directly inside files/step but keeps the directory itself;
        // File.delete leaves a subdirectory that still has content in place.
        File stepDir = new File(this.getFilesDir(), "step");

        if (stepDir.exists() && stepDir.isDirectory()) {
            for (String fileName : stepDir.list()) {
                (new File(stepDir, fileName)).delete();
            }
        }
    }

    /**
     * show() comes before findViewById and getButton because the dialog's views exist only once it
     * is shown. Both buttons share one DialogClickListener built with 1, and setCancelable(false)
     * keeps back presses and outside taps from dismissing it.
     */
    public static void showFullErasedDialog(Airport_EraseImg_Screen screen) {
        DialogClickListener dialogClickListener = new DialogClickListener(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.AlertDialogCustom);
        builder.setMessage("You erase whole photo, please click on reset button and erase photo");
        builder.setPositiveButton("Ok", dialogClickListener);
        builder.setNegativeButton("", dialogClickListener);
        AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);
        TextView msgView = (TextView) alertDialog.findViewById(android.R.id.message);
        TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // Loaded from the app's assets on every call, then applied with text size 16 to the
        // message and both buttons.
        Typeface poppinsRegular = Typeface.createFromAsset(screen.getAssets(), "Poppins-Regular.ttf");
        msgView.setTextSize(16);
        negativeButton.setTextSize(16);
        positiveButton.setTextSize(16);
        msgView.setTypeface(poppinsRegular);
        negativeButton.setTypeface(poppinsRegular);
        positiveButton.setTypeface(poppinsRegular);
        positiveButton.setTextColor(screen.getResources().getColor(R.color.colorPrimary));
        negativeButton.setTextColor(screen.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Field initialisers run at construction, before onCreate, so this callback, built with this
     * screen and 5, exists when onCreate registers it.
     */
    public final BackPressCallback backCallback = new BackPressCallback(Airport_EraseImg_Screen.this, 5);
}
