/*
 * Runs the editing screen where a cut-out photo is placed over a background, styled and decorated
 * before it moves on. onCreate inflates the layout, checks and binds every view into the static
 * binding, parses the colour palette, and loads sticker paths and typefaces from the app's files
 * directory. It then routes every button to onClick and every seek bar to this activity. onClick
 * opens one panel (effect, adjust, sticker or text) while closing the others, or launches another
 * screen through activityLauncher with a result callback. The photo shown is the static
 * sourceBitmap taken from Airport_EraseImg_Screen, and Next snapshots the canvas layout into
 * resultBitmap before opening Airport_SecondEditing_Screen and finishing. Because binding and
 * several flags are static, their values belong to the class rather than to one instance, and
 * onCreate must run before any handler that dereferences binding.
 */
package com.garnerex.airportphotobackgroundedt;

import actions.PostedActionRunnable;

import helpers.ActivityLauncher;

import dialogs.TextDialogBinding;

import callbacks.BackgroundResultCallback;

import sorting.PathComparator;

import app.editor.ClickDispatcher;

import app.airport.cutout.TextStickerView;
import app.airport.cutout.BitmapResultHandler;
import app.airport.cutout.DismissHandler;
import app.airport.cutout.ResetOnClickListener;
import app.airport.cutout.TextDialogConfirmListener;
import app.airport.cutout.TextStickerClickListener;
import app.airport.cutout.ItemListAdapter;
import editor.TouchCallback;
import app.airport.cutout.BackPressCallback;
import app.airport.cutout.TouchListener;

import androidx.activity.result.contract.ActivityResultContracts;

import databinding.EditorViews;

import gesture.GestureTracker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnerex.airportphotobackgroundedt.ImageStickerClass.StickerView;
import com.garnerex.airportphotobackgroundedt.Library.ColorSlider;
import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

import views.ViewFinder;

import palette.ColorListener;

import ui.HostScreen;
import helpers.AssetHelper;

import labels.ProgressLabelFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as its own click and seek-bar listener, so onClick and the SeekBar callbacks tell sources
 * apart only by view id.
 */
public class Airport_FirstEditing_Screen extends HostScreen implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Assigned in onCreate only after every lookup succeeded; every handler below dereferences it,
     * so none of them may run before onCreate has completed.
     */
    public static EditorViews binding;

    /**
     * The shown code only ever sets this to true, each time just before another screen is launched
     * for a result (background, free-hand cut, erase).
     */
    public static boolean isLaunchingScreen = false;
    /**
     * Holds the canvas snapshot taken when Next is accepted; it is assigned just before
     * Airport_SecondEditing_Screen is started.
     */
    public static Bitmap resultBitmap;
    /**
     * Photo shown in mainImageView; it is read from Airport_EraseImg_Screen.sourceBitmap in
     * onCreate and replaced by a mirrored bitmap on each flip tap.
     */
    public static Bitmap sourceBitmap;
    /**
     * Static open state of the effect panel; the effect button toggles it, and the background,
     * adjust, sticker and text buttons force it to false.
     */
    public static boolean isEffectPanelOpen = false;
    /**
     * Built in onCreate from a StartActivityForResult contract; each launch pairs an Intent with
     * the handler that receives that screen's result.
     */
    public ActivityLauncher activityLauncher;

    public Bitmap workingBitmap;
    public AssetHelper assetHelper;
    /**
     * One colour per entry of R.array.colors, in the same order, handed to the colour slider in
     * onCreate.
     */
    public int[] colorPalette;


    public ArrayList overlayList;
    /**
     * Read when Next is tapped: every TextStickerView in it whose text is the placeholder prompt,
     * ignoring case, gets a single space before the snapshot.
     */
    public ArrayList textOverlays;
    /**
     * Built with mode 1 over stickerPaths, while fontAdapter is built with mode 0 over typefaces.
     */
    public ItemListAdapter stickerAdapter;
    public ItemListAdapter fontAdapter;
    public final int defaultMode = 1;
    public int lastTextId = -1;
    /**
     * Open state of the adjust panel; only the adjust button sets it to true, and the other panel
     * buttons set it to false.
     */
    public boolean isAdjustPanelOpen = false;
    /**
     * Opacity of the photo, 0 to 255, matching alphaSeekBar's max of 255; it starts at 255, fully
     * opaque.
     */
    public int alpha = 255;
    public int pendingPosition = -1;
    /**
     * The list object handed to stickerAdapter in onCreate; loadStickerFiles clears and refills it
     * in place, which is why the field can be final.
     */
    public final ArrayList stickerPaths = new ArrayList();
    public final ArrayList tempPaths = new ArrayList();

    /**
     * Open state of the sticker panel; each time the sticker button opens it, the sticker
     * directory is scanned again.
     */
    public boolean isStickerPanelOpen = false;
    /**
     * Static text view being edited; when non-null, panel buttons hide the keyboard using its
     * window token, and the text dialog copies its text.
     */
    public static TextStickerView activeTextView;
    /**
     * When true, showTextInputDialog prefills its field from activeTextView; the text button does
     * not change it.
     */
    public boolean isEditingText = false;
    /**
     * Index into typefaces of the active text's font; -1 is the default font. The font list marks
     * this row.
     */
    public int fontPosition = -1;

    /**
     * Created when the activity is constructed, so it is bound to the looper of the constructing
     * thread.
     */
    public final Handler handler = new Handler();
    /**
     * One Typeface per file in the typeface directory, in the order listFiles returns them, which
     * the File API leaves unspecified.
     */
    public final ArrayList typefaces = new ArrayList();
    /**
     * Elapsed-realtime time of the last accepted Next tap, used with wasRecentlyClicked to drop
     * repeat taps within a second.
     */
    public long lastClickTime = 0;
    public boolean wasRecentlyClicked = false;
    /**
     * Passed to the colour slider in onCreate as its listener.
     */
    public final ColorListener colorListener = new ColorListener(8);
    /**
     * Registered with the back dispatcher in onCreate; the back button's tap is routed through
     * that dispatcher as well.
     */
    public final BackPressCallback backPressedCallback = new BackPressCallback(this, 6);

    /**
     * Inflates and binds the layout, and throws a NullPointerException naming the first required
     * view it cannot find; otherwise it sets up palette, stickers, fonts, seek bars and listeners
     * before returning.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent, so the layout's own root becomes the content view further down.
        View view = getLayoutInflater().inflate(R.layout.activity_first_editing, null, false);
        // Holds the id of the lookup in progress, so that after a break the exception can name
        // exactly the view that was missing.
        int viewId;
        // Every view of the layout is looked up; the first missing one ends in the exception below.
        bindViews:
        {
            viewId = R.id.edit_alpha_label;
            MyPopins_RegularTextView alphaValueText = (MyPopins_RegularTextView) ViewFinder.findChildViewById(view, viewId);
            if (alphaValueText == null) break bindViews;
            viewId = R.id.edit_reset;
            ImageView resetButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (resetButton == null) break bindViews;
            viewId = R.id.edit_header;
            ImageView headerButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (headerButton == null) break bindViews;
            viewId = R.id.edit_scale_label;
            MyPopins_RegularTextView scaleValueText = (MyPopins_RegularTextView) ViewFinder.findChildViewById(view, viewId);
            if (scaleValueText == null) break bindViews;
            viewId = R.id.back;
            ImageView effectButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (effectButton == null) break bindViews;
            viewId = R.id.backgroud;
            ImageView backgroundButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (backgroundButton == null) break bindViews;
            viewId = R.id.btnCut;
            ImageView adjustButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (adjustButton == null) break bindViews;
            viewId = R.id.btnDraw;
            ImageView backButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (backButton == null) break bindViews;
            viewId = R.id.btnEraser;
            ImageView freeHandCutButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (freeHandCutButton == null) break bindViews;
            viewId = R.id.btnNext;
            ImageView nextButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (nextButton == null) break bindViews;
            viewId = R.id.btnReplace;
            ImageView eraseButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (eraseButton == null) break bindViews;
            viewId = R.id.btnhorizontalFlip;
            ImageView flipButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (flipButton == null) break bindViews;
            viewId = R.id.btnundo;
            ImageView stickerButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (stickerButton == null) break bindViews;
            viewId = R.id.edit_text;
            ImageView textButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (textButton == null) break bindViews;
            viewId = R.id.edit_box1;
            // A few views (edit_box1, edit_box2, edit_box3, rltab, tvTitle) are only checked for
            // presence and are not stored in binding.
            if ((RelativeLayout) ViewFinder.findChildViewById(view, viewId) == null) break bindViews;
            viewId = R.id.edit_color_slider;
            ColorSlider colorSlider = (ColorSlider) ViewFinder.findChildViewById(view, viewId);
            if (colorSlider == null) break bindViews;
            viewId = R.id.edit_rotation_label;
            MyPopins_RegularTextView rotationValueText = (MyPopins_RegularTextView) ViewFinder.findChildViewById(view, viewId);
            if (rotationValueText == null) break bindViews;
            viewId = R.id.edit_text_panel;
            LinearLayout textOptionsPanel = (LinearLayout) ViewFinder.findChildViewById(view, viewId);
            if (textOptionsPanel == null) break bindViews;
            viewId = R.id.edit_sticker_view;
            StickerView stickerView = (StickerView) ViewFinder.findChildViewById(view, viewId);
            if (stickerView == null) break bindViews;
            viewId = R.id.edit_effect_panel;
            LinearLayout effectPanel = (LinearLayout) ViewFinder.findChildViewById(view, viewId);
            if (effectPanel == null) break bindViews;
            viewId = R.id.edit_box2;
            if ((LinearLayout) ViewFinder.findChildViewById(view, viewId) == null) break bindViews;
            viewId = R.id.edit_adjust_panel;
            LinearLayout adjustPanel = (LinearLayout) ViewFinder.findChildViewById(view, viewId);
            if (adjustPanel == null) break bindViews;
            viewId = R.id.imgBack;
            RelativeLayout canvasLayout = (RelativeLayout) ViewFinder.findChildViewById(view, viewId);
            if (canvasLayout == null) break bindViews;
            viewId = R.id.edit_background;
            ImageView backgroundImage = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (backgroundImage == null) break bindViews;
            viewId = R.id.edit_photo;
            ImageView photoImage = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (photoImage == null) break bindViews;
            // The inflated root must be a ConstraintLayout; any other root type fails this cast
            // with a ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            viewId = R.id.edit_box3;
            if ((RelativeLayout) ViewFinder.findChildViewById(view, viewId) == null) break bindViews;
            viewId = R.id.edit_trans_label;
            MyPopins_RegularTextView transValueText = (MyPopins_RegularTextView) ViewFinder.findChildViewById(view, viewId);
            if (transValueText == null) break bindViews;
            viewId = R.id.ScaleSeekbar;
            SeekBar scaleSeekBar = (SeekBar) ViewFinder.findChildViewById(view, viewId);
            if (scaleSeekBar == null) break bindViews;
            viewId = R.id.RotationSeekbar;
            SeekBar rotationSeekBar = (SeekBar) ViewFinder.findChildViewById(view, viewId);
            if (rotationSeekBar == null) break bindViews;
            viewId = R.id.AlphaSeekBar;
            SeekBar alphaSeekBar = (SeekBar) ViewFinder.findChildViewById(view, viewId);
            if (alphaSeekBar == null) break bindViews;
            viewId = R.id.TransSeekbar;
            SeekBar transSeekBar = (SeekBar) ViewFinder.findChildViewById(view, viewId);
            if (transSeekBar == null) break bindViews;
            viewId = R.id.edit_sticker_list;
            RecyclerView stickerList = (RecyclerView) ViewFinder.findChildViewById(view, viewId);
            if (stickerList == null) break bindViews;
            viewId = R.id.edit_sticker_panel;
            LinearLayout stickerPanel = (LinearLayout) ViewFinder.findChildViewById(view, viewId);
            if (stickerPanel == null) break bindViews;
            viewId = R.id.rltab;
            if ((RelativeLayout) ViewFinder.findChildViewById(view, viewId) == null) break bindViews;
            viewId = R.id.tvTitle;
            if ((MyPopins_RegularTextView) ViewFinder.findChildViewById(view, viewId) == null) break bindViews;
            viewId = R.id.edit_font_list;
            RecyclerView fontList = (RecyclerView) ViewFinder.findChildViewById(view, viewId);
            if (fontList == null) break bindViews;

            // Reached only when all lookups succeeded; the arguments follow the EditorViews
            // constructor order, so reordering them would bind views to the wrong fields.
            binding = new EditorViews(root, alphaValueText, resetButton, headerButton, scaleValueText,
                    effectButton, backgroundButton, adjustButton, backButton, freeHandCutButton, nextButton,
                    eraseButton, flipButton, stickerButton, textButton, colorSlider, rotationValueText,
                    textOptionsPanel, stickerView, effectPanel, adjustPanel, canvasLayout, backgroundImage,
                    photoImage, transValueText, scaleSeekBar, rotationSeekBar, alphaSeekBar, transSeekBar,
                    stickerList, stickerPanel, fontList);
            setContentView(root);
            getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // From here on, system back presses and the back button both go through
            // backPressedCallback.
            getBackDispatcher().addCallback(this.backPressedCallback);
            ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
            this.activityLauncher = new ActivityLauncher(this, resultContract);


            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example
            // "#FF0000" becomes 0xFFFF0000. An entry it cannot parse throws
            // IllegalArgumentException and aborts onCreate.
            String[] colorStrings = getResources().getStringArray(R.array.colors);
            this.colorPalette = new int[colorStrings.length];
            for (int i = 0; i < colorStrings.length; i++) {
                this.colorPalette[i] = Color.parseColor(colorStrings[i]);
            }
            this.assetHelper = new AssetHelper(this);


            this.overlayList = new ArrayList();
            this.textOverlays = new ArrayList();

            // The erase screen's static bitmap must already be set; if it is null, setImageBitmap
            // simply leaves the image view empty.
            sourceBitmap = Airport_EraseImg_Screen.sourceBitmap;
            binding.mainImageView.setImageBitmap(sourceBitmap);
            binding.colorSlider.setColors(this.colorPalette);
            binding.colorSlider.setListener(this.colorListener);

            binding.stickerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // Called before the adapter is built, so stickerPaths is already filled when it is
            // handed to ItemListAdapter.
            loadStickerFiles(getFilesDir() + "/AerportAssetsData/Sticker");

            this.stickerAdapter = new ItemListAdapter(this, this.stickerPaths, 1);
            binding.stickerList.setAdapter(this.stickerAdapter);
            this.stickerAdapter.refresh();
            binding.fontList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // The seek bar range 0–255 matches what ImageView.setAlpha(int) expects, and its
            // progress starts from alpha, which is 255.
            binding.alphaSeekBar.setMax(255);
            binding.alphaSeekBar.setProgress(this.alpha);
            // All four seek bars report to this activity; onProgressChanged and
            // onStopTrackingTouch then switch on the bar's id.
            binding.alphaSeekBar.setOnSeekBarChangeListener(this);

            binding.scaleSeekBar.setOnSeekBarChangeListener(this);
            binding.rotationSeekBar.setOnSeekBarChangeListener(this);
            binding.transSeekBar.setOnSeekBarChangeListener(this);

            binding.adjustButton.setOnClickListener(this);
            binding.backgroundButton.setOnClickListener(this);
            binding.stickerButton.setOnClickListener(this);
            binding.textButton.setOnClickListener(this);
            binding.backButton.setOnClickListener(this);
            binding.eraseButton.setOnClickListener(this);
            binding.freeHandCutButton.setOnClickListener(this);
            binding.flipButton.setOnClickListener(this);
            // The canvas layout is also a click source, and onClick treats its id as a request to
            // deselect texts and hide the keyboard.
            binding.canvasLayout.setOnClickListener(this);
            binding.nextButton.setOnClickListener(this);
            binding.effectButton.setOnClickListener(this);

            // The gesture tracker is given a TouchCallback wrapping this same listener, so gesture
            // events flow back into the listener that feeds the tracker.
            TouchListener touchListener = new TouchListener(0);
            touchListener.activePointerId = -1;
            touchListener.gestureTracker = new GestureTracker(new TouchCallback(touchListener));
            binding.mainImageView.setOnTouchListener(touchListener);
            // If Typeface.createFromFile rejects a file, the exception skips the rest of the
            // block: later fonts are not loaded and fontAdapter stays null. A missing directory
            // yields null, which leaves the list empty but still builds the adapter.
            try {
                File[] fontFiles = new File(getFilesDir() + "/AerportAssetsData/typeface").listFiles();
                if (fontFiles != null) {
                    for (int i = 0; i < fontFiles.length; i++) {
                        this.typefaces.add(Typeface.createFromFile(fontFiles[i].getAbsolutePath()));
                    }
                }
                binding.fontList.setHasFixedSize(false);
                binding.fontList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                this.fontAdapter = new ItemListAdapter(this, this.typefaces, 0);
                binding.fontList.setAdapter(this.fontAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Fills each label from its bar's starting progress with the "%" suffix argument,
            // before any change happens.
            ProgressLabelFormatter.showProgress(binding.alphaSeekBar, binding.alphaSeekBar.getProgress(), new StringBuilder(), "%", binding.alphaValueText);
            ProgressLabelFormatter.showProgress(binding.scaleSeekBar, binding.scaleSeekBar.getProgress(), new StringBuilder(), "%", binding.scaleValueText);
            ProgressLabelFormatter.showProgress(binding.rotationSeekBar, binding.rotationSeekBar.getProgress(), new StringBuilder(), "%", binding.rotationValueText);
            ProgressLabelFormatter.showProgress(binding.transSeekBar, binding.transSeekBar.getProgress(), new StringBuilder(), "%", binding.transValueText);


            binding.headerButton.setOnClickListener(new ClickDispatcher(2, this));
            binding.resetButton.setOnClickListener(new ResetOnClickListener());
            return;
        }
        // Reached only through a break: viewId still names the view that was not found.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * A tap on the canvas (imgBack) deselects texts and hides the keyboard; every other id goes
     * through the switch, where each panel button closes the other panels before toggling its own.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.imgBack) {
            switch (id) {
                // R.id.back is the id effectButton was looked up by in onCreate, so this case
                // toggles the effect panel. The other cases pair up the same way: backgroud is
                // backgroundButton, btnCut is adjustButton, btnDraw is backButton, btnEraser is
                // freeHandCutButton, btnNext is nextButton, btnReplace is eraseButton,
                // btnhorizontalFlip is flipButton, btnundo is stickerButton and edit_text is
                // textButton.
                case R.id.back:
                    // The sticker frame and icons are hidden before the panel switch, as in most
                    // cases below.
                    binding.stickerView.setShowBorder(false);
                    binding.stickerView.setShowIcons(false);
                    clearEditingState();
                    binding.textOptionsPanel.setVisibility(View.GONE);
                    binding.textButton.setImageResource(R.drawable.icon_adjust);
                    if (activeTextView != null) {
                        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                    }
                    binding.textButton.setBackgroundColor(0);
                    binding.textButton.setImageResource(R.drawable.icon_adjust);
                    isAdjustPanelOpen = false;
                    binding.adjustPanel.setVisibility(View.GONE);
                    binding.adjustButton.setImageResource(R.drawable.icon_text);
                    binding.adjustButton.setBackgroundColor(0);
                    isStickerPanelOpen = false;
                    binding.stickerPanel.setVisibility(View.GONE);
                    binding.stickerButton.setImageResource(R.drawable.icon_sticker);
                    binding.stickerButton.setBackgroundColor(0);
                    // Toggle: when closed it opens and gets the filled icon on the theme_focused
                    // background; when open it closes and falls back to the plain icon with
                    // background colour 0.
                    if (!isEffectPanelOpen) {
                        isEffectPanelOpen = true;
                        binding.effectPanel.setVisibility(View.VISIBLE);
                        binding.effectButton.setImageResource(R.drawable.icon_magic_filled);
                        binding.effectButton.setBackgroundColor(getResources().getColor(R.color.theme_focused));
                        return;
                    }
                    isEffectPanelOpen = false;
                    binding.effectPanel.setVisibility(View.GONE);
                    binding.effectButton.setImageResource(R.drawable.icon_magic);
                    binding.effectButton.setBackgroundColor(0);
                    return;
                // Closes every panel and the text options, then opens Airport_Background_Screen,
                // whose result BackgroundResultCallback receives.
                case R.id.backgroud:
                    clearEditingState();
                    binding.textOptionsPanel.setVisibility(View.GONE);
                    binding.textButton.setImageResource(R.drawable.icon_adjust);
                    if (activeTextView != null) {
                        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                    }
                    binding.stickerView.setShowBorder(false);
                    binding.stickerView.setShowIcons(false);
                    binding.textButton.setImageResource(R.drawable.icon_adjust);
                    isAdjustPanelOpen = false;
                    binding.adjustPanel.setVisibility(View.GONE);
                    binding.adjustButton.setImageResource(R.drawable.icon_text);
                    binding.adjustButton.setBackgroundColor(0);
                    isEffectPanelOpen = false;
                    binding.effectPanel.setVisibility(View.GONE);
                    binding.effectButton.setImageResource(R.drawable.icon_magic);
                    binding.effectButton.setBackgroundColor(0);
                    isStickerPanelOpen = false;
                    binding.stickerPanel.setVisibility(View.GONE);
                    binding.stickerButton.setImageResource(R.drawable.icon_sticker);
                    binding.stickerButton.setBackgroundColor(0);
                    isLaunchingScreen = true;
                    activityLauncher.launch(new Intent(this, Airport_Background_Screen.class), new BackgroundResultCallback(this));
                    return;
                // Closes the effect and sticker panels, then toggles the adjust panel with the
                // same open/close pattern as the effect case.
                case R.id.btnCut:
                    clearEditingState();
                    binding.textOptionsPanel.setVisibility(View.GONE);
                    binding.textButton.setImageResource(R.drawable.icon_adjust);
                    if (activeTextView != null) {
                        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                    }
                    binding.stickerView.setShowBorder(false);
                    binding.stickerView.setShowIcons(false);
                    binding.textButton.setImageResource(R.drawable.icon_adjust);
                    binding.textButton.setBackgroundColor(0);
                    isEffectPanelOpen = false;
                    binding.effectPanel.setVisibility(View.GONE);
                    binding.effectButton.setImageResource(R.drawable.icon_magic);
                    binding.effectButton.setBackgroundColor(0);
                    isStickerPanelOpen = false;
                    binding.stickerPanel.setVisibility(View.GONE);
                    binding.stickerButton.setImageResource(R.drawable.icon_sticker);
                    binding.stickerButton.setBackgroundColor(0);
                    if (!isAdjustPanelOpen) {
                        isAdjustPanelOpen = true;
                        binding.adjustPanel.setVisibility(View.VISIBLE);
                        binding.adjustButton.setImageResource(R.drawable.icon_text_filled);
                        binding.adjustButton.setBackgroundColor(getResources().getColor(R.color.theme_focused));
                        return;
                    }
                    isAdjustPanelOpen = false;
                    binding.adjustPanel.setVisibility(View.GONE);
                    binding.adjustButton.setImageResource(R.drawable.icon_text);
                    binding.adjustButton.setBackgroundColor(0);
                    return;
                // Goes through the back dispatcher, so the enabled callbacks registered there,
                // including backPressedCallback, handle it the same way as a system back press.
                case R.id.btnDraw:
                    getBackDispatcher().onBackPressed();
                    return;
                // Free-hand cut and erase both report back through BitmapResultHandler, with mode
                // 1 here and mode 0 for the erase button.
                case R.id.btnEraser:
                    isLaunchingScreen = true;
                    activityLauncher.launch(new Intent(this, Airport_FreeHandCut_Screen.class), new BitmapResultHandler(this, 1));
                    return;
                case R.id.btnNext:
                    // Ignore taps that follow the previous one within a second
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000 && wasRecentlyClicked) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    wasRecentlyClicked = true;
                    binding.textOptionsPanel.setVisibility(View.GONE);
                    binding.textButton.setImageResource(R.drawable.icon_adjust);
                    if (activeTextView != null) {
                        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                    }
                    clearEditingState();
                    Airport_Main_Screen.ignoreResult = false;
                    // Texts still showing the placeholder prompt are blanked to a space so the
                    // prompt does not appear in the snapshot below.
                    for (int i = 0; i < this.textOverlays.size(); i++) {
                        if (((TextStickerView) this.textOverlays.get(i)).getText().equalsIgnoreCase("Double Tap To Enter Text")) {
                            ((TextStickerView) this.textOverlays.get(i)).setText(" ");
                        }
                    }
                    // The sticker frame and icons are hidden first so they are not drawn into the
                    // snapshot.
                    binding.stickerView.setShowBorder(false);
                    binding.stickerView.setShowIcons(false);
                    binding.canvasLayout.postInvalidate();
                    // The layout's drawing cache is built, turned into a Bitmap by createBitmap,
                    // and only then destroyed, so the snapshot is made while the cache still
                    // exists.
                    binding.canvasLayout.setDrawingCacheEnabled(true);
                    binding.canvasLayout.buildDrawingCache();
                    Bitmap snapshot = Bitmap.createBitmap(binding.canvasLayout.getDrawingCache());
                    binding.canvasLayout.destroyDrawingCache();
                    resultBitmap = snapshot;
                    // finish() removes this screen from the back stack, so going back from the
                    // second editing screen does not return here.
                    startActivity(new Intent(this, Airport_SecondEditing_Screen.class));
                    finish();
                    return;
                case R.id.btnReplace:
                    isLaunchingScreen = true;
                    activityLauncher.launch(new Intent(this, Airport_EraseImg_Screen.class), new BitmapResultHandler(this, 0));
                    return;
                case R.id.btnhorizontalFlip:
                    // preScale(-1, 1) mirrors across the vertical axis, and createBitmap places
                    // the result back inside the same width and height. In a 100-pixel-wide photo,
                    // column 0 ends up at column 99, and a second tap restores the original. No
                    // panel state is touched.
                    Bitmap bitmap = sourceBitmap;
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1.0f, 1.0f);
                    sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    binding.mainImageView.setImageBitmap(sourceBitmap);
                    return;
                // Closes the adjust and effect panels, then toggles the sticker panel, rescanning
                // the sticker directory each time it opens.
                case R.id.btnundo:
                    clearEditingState();
                    binding.textOptionsPanel.setVisibility(View.GONE);
                    binding.textButton.setImageResource(R.drawable.icon_adjust);
                    if (activeTextView != null) {
                        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                        clearEditingState();
                    }
                    binding.textButton.setImageResource(R.drawable.icon_adjust);
                    binding.textButton.setBackgroundColor(0);
                    isAdjustPanelOpen = false;
                    binding.adjustPanel.setVisibility(View.GONE);
                    binding.adjustButton.setImageResource(R.drawable.icon_text);
                    binding.adjustButton.setBackgroundColor(0);
                    isEffectPanelOpen = false;
                    binding.effectPanel.setVisibility(View.GONE);
                    binding.effectButton.setImageResource(R.drawable.icon_magic);
                    binding.effectButton.setBackgroundColor(0);
                    if (!isStickerPanelOpen) {
                        loadStickerFiles(getFilesDir() + "/AerportAssetsData/Sticker");
                        isStickerPanelOpen = true;
                        binding.stickerPanel.setVisibility(View.VISIBLE);
                        binding.stickerButton.setImageResource(R.drawable.icon_sticker_filled);
                        binding.stickerButton.setBackgroundColor(getResources().getColor(R.color.theme_focused));
                        return;
                    }
                    isStickerPanelOpen = false;
                    binding.stickerPanel.setVisibility(View.GONE);
                    binding.stickerButton.setImageResource(R.drawable.icon_sticker);
                    binding.stickerButton.setBackgroundColor(0);
                    return;
                // Closes every panel, highlights the text button and opens the text dialog;
                // whether the dialog is prefilled depends on isEditingText as it already stands.
                case R.id.edit_text:
                    binding.stickerView.setShowBorder(false);
                    binding.stickerView.setShowIcons(false);
                    isAdjustPanelOpen = false;
                    binding.adjustPanel.setVisibility(View.GONE);
                    binding.adjustButton.setImageResource(R.drawable.icon_text);
                    binding.adjustButton.setBackgroundColor(0);
                    isEffectPanelOpen = false;
                    binding.effectPanel.setVisibility(View.GONE);
                    binding.effectButton.setImageResource(R.drawable.icon_magic);
                    binding.effectButton.setBackgroundColor(0);
                    isStickerPanelOpen = false;
                    binding.stickerPanel.setVisibility(View.GONE);
                    binding.stickerButton.setImageResource(R.drawable.icon_sticker);
                    binding.stickerButton.setBackgroundColor(0);
                    binding.textOptionsPanel.setVisibility(View.GONE);
                    binding.textButton.setImageResource(R.drawable.icon_adjust);
                    binding.textButton.setImageResource(R.drawable.icon_text_active);
                    binding.textButton.setBackgroundColor(getResources().getColor(R.color.theme_focused));
                    showTextInputDialog(this);
                    return;
                default:
                    return;
            }
        } else {
            // A canvas tap hides the keyboard first if a text is active, then clears the text
            // selection, hides the text options and the sticker frame.
            if (activeTextView != null) {
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
            }
            clearEditingState();
            binding.textOptionsPanel.setVisibility(View.GONE);
            binding.textButton.setImageResource(R.drawable.icon_adjust);
            binding.stickerView.setShowBorder(false);
            binding.stickerView.setShowIcons(false);
        }
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Alpha changes are applied to the photo at once, while scale, rotation and translation
        // only refresh their labels here; their release is handled in onStopTrackingTouch.
        switch (seekBar.getId()) {
            case R.id.AlphaSeekBar:
                this.alpha = progress;
                // ImageView.setAlpha(int) takes 0–255; for example, progress 128 draws the photo
                // about half transparent.
                binding.mainImageView.setAlpha(progress);
                ProgressLabelFormatter.showProgress(binding.alphaSeekBar, binding.alphaSeekBar.getProgress(), new StringBuilder(), "%", binding.alphaValueText);
                return;
            case R.id.ScaleSeekbar:
            case R.id.RotationSeekbar:
            case R.id.TransSeekbar:
                // Whichever of the three bars moved, all three labels are refreshed from their
                // current progress.
                ProgressLabelFormatter.showProgress(binding.scaleSeekBar, binding.scaleSeekBar.getProgress(), new StringBuilder(), "%", binding.scaleValueText);
                ProgressLabelFormatter.showProgress(binding.rotationSeekBar, binding.rotationSeekBar.getProgress(), new StringBuilder(), "%", binding.rotationValueText);
                ProgressLabelFormatter.showProgress(binding.transSeekBar, binding.transSeekBar.getProgress(), new StringBuilder(), "%", binding.transValueText);
                binding.scaleSeekBar.getProgress();
                binding.rotationSeekBar.getProgress();
                binding.transSeekBar.getProgress();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Releasing the scale, rotation or translation bar blocks the screen with a progress dialog
     * and starts PostedActionRunnable on a new thread; releasing the alpha bar does nothing here.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.ScaleSeekbar:
            case R.id.RotationSeekbar:
            case R.id.TransSeekbar:
                ProgressLabelFormatter.showProgress(binding.scaleSeekBar, binding.scaleSeekBar.getProgress(), new StringBuilder(), "%", binding.scaleValueText);
                ProgressLabelFormatter.showProgress(binding.rotationSeekBar, binding.rotationSeekBar.getProgress(), new StringBuilder(), "%", binding.rotationValueText);
                ProgressLabelFormatter.showProgress(binding.transSeekBar, binding.transSeekBar.getProgress(), new StringBuilder(), "%", binding.transValueText);
                binding.scaleSeekBar.getProgress();
                binding.rotationSeekBar.getProgress();
                binding.transSeekBar.getProgress();
                ProgressDialog progressDialog = ProgressDialog.show(this, "", "loading....", true);
                // Not cancelable, so back presses and outside taps leave it showing; it closes
                // only when code dismisses it, and DismissHandler then runs.
                progressDialog.setCancelable(false);
                new Thread(new PostedActionRunnable(this, progressDialog, 20, false)).start();
                progressDialog.setOnDismissListener(new DismissHandler(0, this));
                return;
            default:
                return;
        }
    }

    /**
     * Builds and shows a borderless text-entry dialog from dialog_text, binding its views the same
     * way as onCreate and throwing for the first one that is missing.
     */
    public final void showTextInputDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before
        // setContentView, which is why this comes first.
        dialog.requestWindowFeature(1);
        // A ColorDrawable of 0 makes the window background transparent, so only the inflated
        // layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps do not close it; closing is left to the listeners on the
        // two buttons.
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_text, null, false);
        int viewId;
        bindViews:
        {
            viewId = R.id.text_input;
            EditText editText = (EditText) ViewFinder.findChildViewById(view, viewId);
            if (editText == null) break bindViews;
            viewId = R.id.text_ok;
            ImageView confirmButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (confirmButton == null) break bindViews;
            viewId = R.id.text_close;
            ImageView closeButton = (ImageView) ViewFinder.findChildViewById(view, viewId);
            if (closeButton == null) break bindViews;
            LinearLayout root = (LinearLayout) view;
            TextDialogBinding dialogViews = new TextDialogBinding(root, editText, confirmButton, closeButton);
            dialog.setContentView(root);
            editText.requestFocus();
            // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to appear when the dialog's window
            // gets focus, alongside the focus request on the field.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // Precondition: when isEditingText is true, activeTextView must be set. The field is
            // prefilled with its text and the cursor is placed after the last character.
            if (isEditingText) {
                editText.setText(activeTextView.getText().toString());
                editText.setSelection(activeTextView.getText().toString().length());
            }
            // The confirm listener receives the dialog binding so it can read the entered text;
            // the close listener receives only the dialog.
            confirmButton.setOnClickListener(new TextDialogConfirmListener(this, dialogViews, dialog));
            closeButton.setOnClickListener(new TextStickerClickListener(this, dialog, 0));
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // A dim amount of 0.98 darkens what lies behind the dialog almost fully, where 1.0
            // would be completely dark.
            attributes.dimAmount = 0.98f;
            dialog.getWindow().setAttributes(attributes);
            dialog.show();
            return;
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Deselects every TextStickerView directly inside the canvas layout and asks the keyboard to
     * hide once for each such child; other child types are left alone.
     */
    public final void clearEditingState() {
        int childCount = binding.canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (binding.canvasLayout.getChildAt(i) instanceof TextStickerView) {
                ((TextStickerView) findViewById(binding.canvasLayout.getChildAt(i).getId())).deselect();
                try {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                } catch (Exception unused) {
                }
            }
        }
    }


    /**
     * Clears tempPaths and stickerPaths, then fills stickerPaths with the absolute path of every
     * file in dirPath and sorts it with PathComparator(2). Precondition: dirPath names
     * an existing directory, since listFiles() is read directly.
     */
    public final void loadStickerFiles(String dirPath) {
        this.tempPaths.clear();
        this.stickerPaths.clear();
        File[] stickerFiles = new File(dirPath).listFiles();
        for (int i = 0; i < stickerFiles.length; i++) {
            this.stickerPaths.add(stickerFiles[i].getAbsolutePath());
        }
        Collections.sort(this.stickerPaths, new PathComparator(2));
    }

    @Override
    public final void onStop() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks((Runnable) null);
        }
        super.onStop();
    }

}
