/*
 * Runs the colour-splash editing step: onCreate takes Airport_SecondEditing_Screen.editedBitmap as
 * originalBitmap and draws a zero-saturation copy of it into grayBitmap. It then wires the seek
 * bars and tool buttons to the splash canvas and shows a one-time hint dialog each time the screen
 * is created. The brush and erase buttons point the splash view's sourceBitmap at the colour or
 * gray bitmap and rebuild its shader. The colour button opens an AmbilWarnaDialog picker. Done
 * hands the splash view's editBitmap back through the static
 * Airport_SecondEditing_Screen.editedBitmap. The bitmaps, panelOpen and viewBinding are static, so
 * resetImage and onClick work only after onCreate has set viewBinding.
 */
package com.garnerex.airportphotobackgroundedt;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.ActionClickListener;

import app.airport.cutout.DialogDismissListener;
import app.airport.cutout.BackPressCallback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;
import bindings.ClrSplashBinding;

import colors.ColorMath;
import colors.ColorSelectCallback;

import views.ViewFinder;

import ui.HostScreen;

import labels.ProgressLabelFormatter;

import yuku.ambilwarna.AmbilWarnaDialog;

import binding.LayoutBinding;

import java.io.File;

public class Airport_ClrSplash_Screen extends HostScreen implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * One flag is shared by the colour, erase and brush buttons. If the erase button opened the
     * panel, a click on the brush button closes it instead of switching tools. Because the flag is
     * static, it outlives a single instance, and onCreate resets it.
     */
    public static boolean panelOpen = false;
    public static File photoDir = null;
    /**
     * This is built once, when the class is loaded, from the external-storage root. clearTempDir
     * wraps it in photoDir, creates the directory if needed and empties it.
     */
    public static final String photoDirPath = Environment.getExternalStorageDirectory().getPath() + "/initialdraw";
    /**
     * originalBitmap is the same object as Airport_SecondEditing_Screen.editedBitmap, because it
     * is assigned by reference. grayBitmap is a separate ARGB_8888 bitmap of the same width and
     * height.
     */
    public static Bitmap originalBitmap, grayBitmap;
    /**
     * This is static so that the static resetImage can reach the views. It is assigned in onCreate
     * only after every required view has been found.
     */
    public static ClrSplashBinding viewBinding;

    /**
     * The colour picker always opens at this colour, not at the last selectedColor.
     */
    public final int defaultColor = Color.YELLOW;
    /**
     * This brushSize mirrors intensityBar (0..140) and is the amount passed to ColorMath.mix. It is
     * a separate value from the splash view's own brushSize.
     */
    public int brushSize = 40, selectedColor = Color.YELLOW;
    /**
     * While this is false, the intensity bar only updates its label. The brush and erase cases
     * both set it to false, and nothing in this class sets it to true.
     */
    public boolean splashMode = false;

    /**
     * onCreate registers this with getBackDispatcher(), and the clr_back click dispatches through
     * the same dispatcher.
     */
    public final BackPressCallback backCallback = new BackPressCallback(this, 2);

    /**
     * Creates the directory when missing, then deletes each direct entry. Any exception is
     * swallowed, including one raised when the listing cannot be read, so onCreate always
     * continues past this call.
     */
    public static void clearTempDir() {
        try {
            // Ensure the photo directory exists
            photoDir = new File(photoDirPath);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }

            // Check if the photo directory exists and is a directory
            if (photoDir.isDirectory()) {
                // Only direct children are visited. File.delete removes a subdirectory only if it
                // is empty, and a false result is ignored.
                for (String name : photoDir.list()) {
                    // Create a File object for the current string
                    File file = new File(photoDir, name);

                    // Delete the file or directory
                    file.delete();
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Puts the gray photo back with the original as the brush source. initPaints also makes fresh
     * paints, so any tint goes too.
     */
    public static void resetImage() {
        // This needs viewBinding, so it works only after onCreate has finished building the
        // binding.
        viewBinding.splashView.initPaints();
    }

    @Override
    public void onClick(View view) {
        // These cases use the same IDs that onCreate requires with ViewFinder.findChildViewById. Any other
        // ID is ignored.
        switch (view.getId()) {
            // This case opens the panel with the intensity row shown, so the colour path is the
            // only one where the intensity bar is visible. The title still reads "Brush".
            case R.id.clr_color:
                if (!panelOpen) {
                    panelOpen = true;
                    viewBinding.panel.setVisibility(View.VISIBLE);
                    viewBinding.intensityRow.setVisibility(View.VISIBLE);
                    viewBinding.brushButton.setImageResource(R.drawable.clr_brush_off);
                    viewBinding.brushButton.setBackgroundColor(0);
                    viewBinding.eraseButton.setImageResource(R.drawable.tool_erase_off);
                    viewBinding.eraseButton.setBackgroundColor(0);
                    viewBinding.colorButton.setImageResource(R.drawable.clr_color_on);
                    viewBinding.colorButton.setBackgroundColor(getResources().getColor(R.color.theme_focused));
                    // The picker receives a ColorSelectCallback built with code 13 and this
                    // activity, and it starts at defaultColor each time.
                    new AmbilWarnaDialog(this, defaultColor, new ColorSelectCallback(13, this)).show();
                    viewBinding.titleText.setText("Brush");
                    return;
                }
                // The close branch resets icons and hides the panel but leaves background colours alone.
                // The next open branch sets all three backgrounds again.
                panelOpen = false;
                viewBinding.brushButton.setImageResource(R.drawable.clr_brush_off);
                viewBinding.panel.setVisibility(View.GONE);
                viewBinding.colorButton.setImageResource(R.drawable.clr_color_off);
                viewBinding.eraseButton.setImageResource(R.drawable.tool_erase_off);
                return;
            // This opens with grayBitmap as the splash source and hides the intensity row. It mirrors the
            // clr_brush case, which uses originalBitmap.
            case R.id.clr_erase:
                // If the panel is already open from any tool, this branch closes it and resets all
                // three icons rather than switching to erase.
                if (!panelOpen) {
                    panelOpen = true;
                    viewBinding.panel.setVisibility(View.VISIBLE);
                    viewBinding.intensityRow.setVisibility(View.GONE);
                    splashMode = false;
                    Object currentView = viewBinding.splashView;
                    viewBinding.brushButton.setImageResource(R.drawable.clr_brush_off);
                    viewBinding.brushButton.setBackgroundColor(0);
                    viewBinding.eraseButton.setImageResource(R.drawable.tool_erase_on);
                    viewBinding.eraseButton.setBackgroundColor(getResources().getColor(R.color.theme_focused));
                    viewBinding.colorButton.setImageResource(R.drawable.clr_color_off);
                    viewBinding.colorButton.setBackgroundColor(0);
                    // The cast to the concrete view type is needed to reach the sourceBitmap,
                    // imageMatrix and matrixValues fields.
                    Airport_CustomClrSplashView splashView = (Airport_CustomClrSplashView) viewBinding.splashView;
                    splashView.sourceBitmap = grayBitmap;
                    // matrixValues is refreshed from the current image matrix before setupShader
                    // runs, so the values match the present image transform when the shader is
                    // rebuilt.
                    splashView.imageMatrix.getValues(splashView.matrixValues);
                    viewBinding.splashView.setupShader();
                    // Both the brush and erase cases pass Color.TRANSPARENT. The intensity bar
                    // passes a ColorMath.mix result, but only while splashMode is true.
                    viewBinding.splashView.setOtherColor(Color.TRANSPARENT);
                    viewBinding.titleText.setText("Erase");
                    return;
                }
                panelOpen = false;
                viewBinding.brushButton.setImageResource(R.drawable.clr_brush_off);
                viewBinding.panel.setVisibility(View.GONE);
                viewBinding.colorButton.setImageResource(R.drawable.clr_color_off);
                viewBinding.eraseButton.setImageResource(R.drawable.tool_erase_off);
                return;
            // This is the same sequence as the clr_erase case, but it feeds originalBitmap to the
            // splash view.
            case R.id.clr_brush:
                if (!panelOpen) {
                    panelOpen = true;
                    viewBinding.panel.setVisibility(View.VISIBLE);
                    viewBinding.intensityRow.setVisibility(View.GONE);
                    splashMode = false;
                    Object currentView = viewBinding.splashView;
                    viewBinding.brushButton.setImageResource(R.drawable.clr_brush_on);
                    viewBinding.brushButton.setBackgroundColor(getResources().getColor(R.color.theme_focused));
                    viewBinding.eraseButton.setImageResource(R.drawable.tool_erase_off);
                    viewBinding.eraseButton.setBackgroundColor(0);
                    viewBinding.colorButton.setImageResource(R.drawable.clr_color_off);
                    viewBinding.colorButton.setBackgroundColor(0);
                    Airport_CustomClrSplashView splashView = (Airport_CustomClrSplashView) viewBinding.splashView;
                    // The only difference from the erase case is here: the colour original becomes
                    // the source, and the brush icon is the one highlighted.
                    splashView.sourceBitmap = originalBitmap;
                    splashView.imageMatrix.getValues(splashView.matrixValues);
                    viewBinding.splashView.setupShader();
                    viewBinding.splashView.setOtherColor(Color.TRANSPARENT);
                    viewBinding.titleText.setText("Brush");
                    return;
                }
                panelOpen = false;
                viewBinding.brushButton.setImageResource(R.drawable.clr_brush_off);
                viewBinding.panel.setVisibility(View.GONE);
                viewBinding.colorButton.setImageResource(R.drawable.clr_color_off);
                viewBinding.eraseButton.setImageResource(R.drawable.tool_erase_off);
                return;
            case R.id.clr_back:
                // Going through the dispatcher lets backCallback, registered in onCreate, handle
                // this button exactly like the system back gesture.
                getBackDispatcher().onBackPressed();
                return;
            case R.id.clr_done:
                // The edited bitmap is handed over by reference through the other screen's static
                // field. The result code -1 is Activity.RESULT_OK.
                Airport_SecondEditing_Screen.editedBitmap = viewBinding.splashView.editBitmap;
                setResult(-1, new Intent());
                finish();
                return;
            case R.id.clr_reset:
                // One ActionClickListener, built with code 5 and this activity, serves both the
                // Yes and No buttons.
                ActionClickListener resetListener = new ActionClickListener(5, this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setMessage("Do you want to reset photo?");
                builder.setPositiveButton("Yes", resetListener);
                builder.setNegativeButton("No", resetListener);
                AlertDialog resetDialog = builder.show();
                // The message view and buttons are looked up only after show(), because an
                // AlertDialog creates its views when it is shown.
                TextView messageView = (TextView) resetDialog.findViewById(android.R.id.message);
                TextView positiveButton = resetDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                TextView negativeButton = resetDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // The typeface is loaded from assets again on every reset click. It is applied at
                // 16sp to the message and both buttons.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "Poppins-Regular.ttf");
                messageView.setTextSize(16.0f);
                negativeButton.setTextSize(16.0f);
                positiveButton.setTextSize(16.0f);
                messageView.setTypeface(typeface);
                negativeButton.setTypeface(typeface);
                positiveButton.setTypeface(typeface);
                positiveButton.setTextColor(getResources().getColor(R.color.dark_blue));
                negativeButton.setTextColor(getResources().getColor(R.color.dark_blue));
                return;
            case R.id.clr_close:
                // This resets only the brush and erase icons and hides the panel. The colour icon
                // and the button backgrounds stay as they were until the next open branch sets
                // them.
                panelOpen = false;
                viewBinding.brushButton.setImageResource(R.drawable.clr_brush_off);
                viewBinding.eraseButton.setImageResource(R.drawable.tool_erase_off);
                viewBinding.panel.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // panelOpen is cleared before anything else because the static value may still be true
        // from an earlier instance of this screen.
        panelOpen = false;
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent. Its root must be a ConstraintLayout, because it
        // is cast to one once every lookup succeeds.
        View root = getLayoutInflater().inflate(R.layout.activity_clr_splash, null, false);
        // missingId always holds the ID currently being checked, so the exception at the end names the
        // first view that is missing.
        int missingId = R.id.clr_size_label;
        // Each lookup is nested in the previous one's non-null check, so the first null skips
        // everything below and falls through to the throw at the end.
        MyPopins_RegularTextView sizeLabel = (MyPopins_RegularTextView) ViewFinder.findChildViewById(root, R.id.clr_size_label);
        if (sizeLabel != null) {
            missingId = R.id.clr_color;
            ImageView colorButton = (ImageView) ViewFinder.findChildViewById(root, R.id.clr_color);
            if (colorButton != null) {
                missingId = R.id.clr_erase;
                ImageView eraseButton = (ImageView) ViewFinder.findChildViewById(root, R.id.clr_erase);
                if (eraseButton != null) {
                    missingId = R.id.clr_brush;
                    ImageView brushButton = (ImageView) ViewFinder.findChildViewById(root, R.id.clr_brush);
                    if (brushButton != null) {
                        missingId = R.id.clr_back;
                        ImageView backButton = (ImageView) ViewFinder.findChildViewById(root, R.id.clr_back);
                        if (backButton != null) {
                            missingId = R.id.clr_done;
                            ImageView doneButton = (ImageView) ViewFinder.findChildViewById(root, R.id.clr_done);
                            if (doneButton != null) {
                                missingId = R.id.clr_reset;
                                ImageView resetButton = (ImageView) ViewFinder.findChildViewById(root, R.id.clr_reset);
                                if (resetButton != null) {
                                    missingId = R.id.clr_close;
                                    ImageView closeButton = (ImageView) ViewFinder.findChildViewById(root, R.id.clr_close);
                                    if (closeButton != null) {
                                        missingId = R.id.clr_panel;
                                        RelativeLayout panel = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.clr_panel);
                                        if (panel != null) {
                                            missingId = R.id.clr_intensity_label;
                                            MyPopins_RegularTextView intensityLabel = (MyPopins_RegularTextView) ViewFinder.findChildViewById(root, R.id.clr_intensity_label);
                                            if (intensityLabel != null) {
                                                missingId = R.id.clr_intensity_row;
                                                LinearLayout intensityRow = (LinearLayout) ViewFinder.findChildViewById(root, R.id.clr_intensity_row);
                                                if (intensityRow != null) {
                                                    missingId = R.id.clr_tools;
                                                    // Only presence is checked here; this view is not
                                                    // passed into the binding. The same applies to
                                                    // clr_label, rltab and tvTitle.
                                                    if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.clr_tools) != null) {
                                                        missingId = R.id.clr_canvas;
                                                        Airport_CustomClrSplashView splashView = (Airport_CustomClrSplashView) ViewFinder.findChildViewById(root, R.id.clr_canvas);
                                                        if (splashView != null) {
                                                            missingId = R.id.clr_brush_preview;
                                                            Airport_PaintBrushView brushView = (Airport_PaintBrushView) ViewFinder.findChildViewById(root, R.id.clr_brush_preview);
                                                            if (brushView != null) {
                                                                missingId = R.id.clr_size_bar;
                                                                SeekBar sizeBar = (SeekBar) ViewFinder.findChildViewById(root, R.id.clr_size_bar);
                                                                if (sizeBar != null) {
                                                                    missingId = R.id.clr_intensity_bar;
                                                                    SeekBar intensityBar = (SeekBar) ViewFinder.findChildViewById(root, R.id.clr_intensity_bar);
                                                                    if (intensityBar != null) {
                                                                        missingId = R.id.clr_title;
                                                                        MyPopins_RegularTextView titleText = (MyPopins_RegularTextView) ViewFinder.findChildViewById(root, R.id.clr_title);
                                                                        if (titleText != null) {
                                                                            missingId = R.id.clr_label;
                                                                            if ((MyPopins_RegularTextView) ViewFinder.findChildViewById(root, R.id.clr_label) != null) {
                                                                                missingId = R.id.rltab;
                                                                                if ((RelativeLayout) ViewFinder.findChildViewById(root, R.id.rltab) != null) {
                                                                                    missingId = R.id.tvTitle;
                                                                                    if ((MyPopins_RegularTextView) ViewFinder.findChildViewById(root, R.id.tvTitle) != null) {
                                                                                        // Sixteen of the found views go into
                                                                                        // ClrSplashBinding. The five views checked only for
                                                                                        // presence are not kept.
                                                                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                                                        viewBinding = new ClrSplashBinding(rootLayout, sizeLabel, colorButton, eraseButton, brushButton, backButton, doneButton, resetButton, closeButton, panel, intensityLabel, intensityRow, splashView, brushView, sizeBar, intensityBar, titleText);
                                                                                        setContentView(rootLayout);
                                                                                        getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit();
                                                                                        // Registering backCallback here is what makes the
                                                                                        // clr_back case in onClick work, since that case
                                                                                        // only calls the dispatcher.
                                                                                        getBackDispatcher().addCallback(this.backCallback);
                                                                                        // Airport_SecondEditing_Screen.editedBitmap must
                                                                                        // already be set before this screen starts, or the
                                                                                        // getWidth call below throws.
                                                                                        Bitmap editedBitmap = Airport_SecondEditing_Screen.editedBitmap;
                                                                                        originalBitmap = editedBitmap;
                                                                                        // Grayscale copy of the source photo
                                                                                        Bitmap grayCopy = Bitmap.createBitmap(editedBitmap.getWidth(),
                                                                                                originalBitmap.getHeight(),
                                                                                                Bitmap.Config.ARGB_8888);
                                                                                        Canvas canvas = new Canvas(grayCopy);
                                                                                        Paint paint = new Paint();
                                                                                        ColorMatrix colorMatrix = new ColorMatrix();
                                                                                        // Saturation 0 makes the filter turn each pixel into
                                                                                        // its gray luminance and keep its alpha, so
                                                                                        // transparent areas stay transparent in grayBitmap.
                                                                                        colorMatrix.setSaturation(0.0f);
                                                                                        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                                                                                        canvas.drawBitmap(originalBitmap, 0.0f, 0.0f,
                                                                                                paint);
                                                                                        grayBitmap = grayCopy;
                                                                                        // The intensity range is 0 to 140, starting at the
                                                                                        // brushSize field's initial 40.
                                                                                        viewBinding.intensityBar.setMax(140);
                                                                                        viewBinding.intensityBar.setProgress(brushSize);
                                                                                        // The size range is 0 to 150. The starting progress
                                                                                        // is the splash view's brushSize truncated to an
                                                                                        // int, and SeekBar clamps it into that range.
                                                                                        viewBinding.sizeBar.setMax(150);
                                                                                        viewBinding.sizeBar.setProgress((int) viewBinding.splashView.brushSize);
                                                                                        // The initial preview ratio is progress divided by
                                                                                        // max. For example, progress 75 gives 75/150 = 0.5.
                                                                                        // This differs from onProgressChanged, which uses
                                                                                        // (progress + 50) / zoomScale.
                                                                                        viewBinding.brushPreview.setShapeRadiusRatio(((float) viewBinding.sizeBar.getProgress()) / viewBinding.sizeBar.getMax());
                                                                                        viewBinding.brushButton.setOnClickListener(this);
                                                                                        viewBinding.eraseButton.setOnClickListener(this);
                                                                                        viewBinding.resetButton.setOnClickListener(this);
                                                                                        viewBinding.colorButton.setOnClickListener(this);
                                                                                        viewBinding.doneButton.setOnClickListener(this);
                                                                                        viewBinding.backButton.setOnClickListener(this);
                                                                                        viewBinding.closeButton.setOnClickListener(this);
                                                                                        viewBinding.sizeBar.setOnSeekBarChangeListener(this);
                                                                                        viewBinding.intensityBar.setOnSeekBarChangeListener(this);
                                                                                        // The temp directory is emptied before the splash
                                                                                        // view's paints are initialised, on every creation
                                                                                        // of this screen.
                                                                                        clearTempDir();
                                                                                        viewBinding.splashView.initPaints();
                                                                                        Dialog dialog = new Dialog(this);
                                                                                        // Feature 1 is Window.FEATURE_NO_TITLE. It must be
                                                                                        // requested before setContentView is called on the
                                                                                        // dialog.
                                                                                        dialog.requestWindowFeature(1);
                                                                                        // ColorDrawable(0) is fully transparent, so only the
                                                                                        // inflated hint layout is visible on the dialog.
                                                                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                                                                        dialog.setCancelable(true);
                                                                                        LayoutBinding hintBinding = LayoutBinding.inflate(getLayoutInflater());
                                                                                        dialog.setContentView((LinearLayout) hintBinding.viewOne);
                                                                                        ((MyPopins_RegularTextView) hintBinding.viewThree).setText("Drag your finger on photo to apply color splash effect on photo.");
                                                                                        // The dialog is also cancelable, so it closes either
                                                                                        // through this listener on the close image or
                                                                                        // through back and outside taps.
                                                                                        DialogDismissListener dismissListener = new DialogDismissListener(dialog, 2);
                                                                                        ((ImageView) hintBinding.viewTwo).setOnClickListener(dismissListener);
                                                                                        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                                                                                        // A dim of 0.98 darkens the screen behind the hint
                                                                                        // almost completely.
                                                                                        attributes.dimAmount = 0.98f;
                                                                                        dialog.getWindow().setAttributes(attributes);
                                                                                        dialog.show();
                                                                                        MyPopins_RegularTextView sizeLabelView = (MyPopins_RegularTextView) viewBinding.sizeLabel;
                                                                                        StringBuilder sizeLabelBuilder = new StringBuilder();
                                                                                        // This initial label shows sizeBar's progress
                                                                                        // followed by "%". onProgressChanged refreshes it
                                                                                        // the same way.
                                                                                        ProgressLabelFormatter.showProgress((SeekBar) viewBinding.sizeBar,
                                                                                                viewBinding.sizeBar.getProgress(),
                                                                                                sizeLabelBuilder, "%", sizeLabelView);
                                                                                        // The intensity label is filled the same way as the
                                                                                        // size label, with intensityBar's progress and "%".
                                                                                        MyPopins_RegularTextView intensityLabelView = (MyPopins_RegularTextView) viewBinding.intensityLabel;
                                                                                        StringBuilder intensityLabelBuilder = new StringBuilder();
                                                                                        ProgressLabelFormatter.showProgress((SeekBar) viewBinding.intensityBar,
                                                                                                viewBinding.intensityBar.getProgress(),
                                                                                                intensityLabelBuilder, "%", intensityLabelView);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. missingId names the first missing
        // view, which getResourceName gives in package:type/name form.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Events from any other SeekBar are ignored. Only the two bars registered in onCreate
        // report here.
        switch (seekBar.getId()) {
            case R.id.clr_size_bar:
                Airport_PaintBrushView brushView = (Airport_PaintBrushView) viewBinding.brushPreview;
                // Each size change forces a filled preview with a fully opaque stroke before it
                // redraws.
                brushView.filled = true;
                brushView.shapeState.strokePaint.setAlpha(255);
                // The preview ratio adds 50 and divides by the canvas zoom. For example, progress
                // 100 at zoomScale 2 gives (100 + 50) / 2 = 75. The sum is an int, which is
                // widened to float before the division.
                viewBinding.brushPreview.setShapeRadiusRatio((seekBar.getProgress() + 50) / viewBinding.splashView.zoomScale);
                viewBinding.brushPreview.invalidate();
                float size = seekBar.getProgress() + 50;
                // The splash brush is set in unzoomed units. For example, progress 30 at zoomScale
                // 1.6 gives 80 / 1.6 = 50. Progress 0 still yields 50 / zoomScale, never zero.
                viewBinding.splashView.brushSize = size / viewBinding.splashView.zoomScale;
                try {
                    // The erase stroke width is the new brushSize times the static strokeScale.
                    // Any exception from erasePaint is ignored, so the label update below still
                    // runs.
                    viewBinding.splashView.erasePaint.setStrokeWidth(viewBinding.splashView.brushSize * Airport_CustomClrSplashView.strokeScale);
                } catch (Exception unused) {
                }
                MyPopins_RegularTextView sizeLabel = (MyPopins_RegularTextView) viewBinding.sizeLabel;
                StringBuilder sizeLabelBuilder = new StringBuilder();
                ProgressLabelFormatter.showProgress((SeekBar) viewBinding.sizeBar, viewBinding.sizeBar.getProgress(), sizeLabelBuilder, "%", sizeLabel);
                return;
            case R.id.clr_intensity_bar:
                // The brushSize field here holds the intensity from 0 to 140. It is distinct from
                // the splash view's brushSize set in the size case.
                brushSize = progress;
                MyPopins_RegularTextView intensityLabel = (MyPopins_RegularTextView) viewBinding.intensityLabel;
                StringBuilder intensityLabelBuilder = new StringBuilder();
                ProgressLabelFormatter.showProgress((SeekBar) viewBinding.intensityBar, viewBinding.intensityBar.getProgress(), intensityLabelBuilder, "%", intensityLabel);
                // The colour is recomputed from selectedColor and the new intensity only in splash
                // mode. Otherwise the bar changes just the stored value and the label.
                if (splashMode) {
                    viewBinding.splashView.setOtherColor(ColorMath.mix(selectedColor, brushSize));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * These two empty methods exist only because SeekBar.OnSeekBarChangeListener requires them.
     * All the work happens in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
