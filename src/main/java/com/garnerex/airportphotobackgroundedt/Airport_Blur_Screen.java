/*
 * onCreate binds and wires the views, resets the static flags, and posts setupImage to run after
 * layout. setupImage fits the drawing view to the photo and hands it a blurred copy made by
 * blurBitmap, whose two boxPass calls do the averaging. Clicks toggle the blur/erase panel, move
 * strokes between the drawing view's done and undone lists, confirm a reset, or build the final
 * bitmap on Done. The seek bar sets the brush's stroke width.
 */
package com.garnerex.airportphotobackgroundedt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Library.DrawingView;

import app.airport.cutout.BackPressCallback;
import app.dialogs.ActionClickListener;
import bindings.BlurBinding;
import ui.HostScreen;

/**
 * Blur screen. It reads Airport_SecondEditing_Screen.editedBitmap, paints a blurred copy of it over
 * the photo along finger strokes, and on Done writes the result back through the same field.
 */
public class Airport_Blur_Screen extends HostScreen implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * These fields are static, so they are shared by every instance and keep their values after
     * the activity ends. onCreate resets the three flags on each visit.
     */
    public static boolean hasChanges = false;
    public static boolean isEraseMode = false;
    public static boolean panelOpen = false;
    /**
     * Points to the same object as Airport_SecondEditing_Screen.editedBitmap at entry, not a copy.
     * Done replaces that field with a new bitmap instead of drawing into this one.
     */
    public static Bitmap originalBitmap;
    public static BlurBinding binding;

    /** The size of originalBitmap fitted into the space for the drawing view. */
    public int imageWidth, imageHeight;
    /**
     * With radius 20, each pass averages 2 * 20 + 1 = 41 samples, so every output pixel is the
     * mean of a 41 x 41 box of the fitted image.
     */
    public int blurRadius = 20;
    /**
     * 60 is both the seek bar's starting position, out of its maximum of 150, and the starting
     * stroke width.
     */
    public int brushSize = 60;

    public final BackPressCallback backCallback = new BackPressCallback(this, 1);

    /**
     * A separable box blur: a horizontal pass, then a vertical one. Each of A, R, G and B is
     * averaged over 2 * radius + 1 pixels, with the edges clamped.
     */
    public static Bitmap blurBitmap(Bitmap src, int radius) {
        int width = src.getWidth();
        int height = src.getHeight();
        // Two width * height buffers take turns: the first pass reads pixels into pass, and the
        // second reads pass back into pixels. For a 1000 x 800 image, that is two arrays of
        // 800,000 ints, about 6.4 MB in all.
        int[] pixels = new int[width * height];
        int[] pass = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // Horizontal pass: there are height lines (the rows), each width pixels long. A row starts
        // width entries after the previous one, and its pixels are 1 apart.
        boxPass(pixels, pass, height, width, width, 1, radius);
        // Vertical pass: there are width lines (the columns), each height pixels long. A column
        // starts 1 entry after the previous one, and its pixels are width apart.
        boxPass(pass, pixels, width, height, 1, width, radius);
        // The result is a new ARGB_8888 bitmap; src is only read.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Blurs {@code lines} lines of {@code length} pixels; lineStep is the offset between lines, step between pixels. */
    public static void boxPass(int[] in, int[] out, int lines, int length, int lineStep, int step, int radius) {
        // Each sum is divided by the window size: radius 20 gives 41, and radius 0 gives 1, which
        // leaves the pixels unchanged.
        int div = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the window for x = 0. Indices below 0 clamp to the first pixel, so with radius
            // 2 the window holds pixel 0 three times, plus pixels 1 and 2. Indices past the end
            // clamp to the last pixel when a line is shorter than the radius.
            for (int x = -radius; x <= radius; x++) {
                int c = in[base + Math.min(Math.max(x, 0), length - 1) * step];
                // >>> keeps alpha unsigned. The other channels can use >> because the & 255 masks
                // off any sign bits.
                a += c >>> 24;
                r += (c >> 16) & 255;
                g += (c >> 8) & 255;
                b += c & 255;
            }
            for (int x = 0; x < length; x++) {
                // The window's value is written before it slides, so out[x] is the average centred
                // on x. Integer division truncates; for example, a sum of 100 over a div of 3
                // gives 33. Each sum is at most 255 * div, far below int overflow.
                out[base + x * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
                // Slides the window from x to x + 1 by dropping sample x - radius and adding
                // sample x + radius + 1, both clamped. Each step costs the same whatever the
                // radius, and at the right edge the last pixel is added again and again, mirroring
                // the left edge.
                int cOut = in[base + Math.max(x - radius, 0) * step];
                int cIn = in[base + Math.min(x + radius + 1, length - 1) * step];
                a += (cIn >>> 24) - (cOut >>> 24);
                r += ((cIn >> 16) & 255) - ((cOut >> 16) & 255);
                g += ((cIn >> 8) & 255) - ((cOut >> 8) & 255);
                b += (cIn & 255) - (cOut & 255);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_blur, null, false);
        binding = new BlurBinding((ConstraintLayout) root, root.findViewById(R.id.blur_back), root.findViewById(R.id.blur_done),
                root.findViewById(R.id.blur_tool), root.findViewById(R.id.blur_redo), root.findViewById(R.id.blur_reset),
                root.findViewById(R.id.blur_undo), root.findViewById(R.id.blur_erase), root.findViewById(R.id.blur_drawing),
                root.findViewById(R.id.blur_panel), root.findViewById(R.id.blur_size_bar));
        setContentView(binding.root);
        getBackDispatcher().addCallback(backCallback);
        // Must be non-null before this screen starts, because setupImage reads its size.
        originalBitmap = Airport_SecondEditing_Screen.editedBitmap;
        panelOpen = false;
        hasChanges = false;
        isEraseMode = false;
        // 150 caps the brush width. Progress 0 is allowed, and Paint draws a stroke width of 0 as
        // a one-pixel hairline.
        binding.sizeBar.setMax(150);
        binding.sizeBar.setProgress(brushSize);
        binding.sizeBar.setOnSeekBarChangeListener(this);
        binding.backButton.setOnClickListener(this);
        binding.doneButton.setOnClickListener(this);
        binding.blurButton.setOnClickListener(this);
        binding.redoButton.setOnClickListener(this);
        binding.resetButton.setOnClickListener(this);
        binding.undoButton.setOnClickListener(this);
        binding.eraseButton.setOnClickListener(this);
        // The fitted size needs the laid-out space around the drawing view.
        binding.drawingView.post(this::setupImage);
    }

    /** Fits the photo into the space for the drawing view and gives the view its blurred copy. */
    public void setupImage() {
        View area = (View) binding.drawingView.getParent();
        // Example: an area of 1080 x 1500 and a photo of 2000 x 3000 give min(0.54, 0.5) = 0.5, so
        // the view becomes 1000 x 1500. A scale above 1 enlarges small photos.
        float scale = Math.min((float) area.getWidth() / originalBitmap.getWidth(), (float) area.getHeight() / originalBitmap.getHeight());
        imageWidth = Math.round(originalBitmap.getWidth() * scale);
        imageHeight = Math.round(originalBitmap.getHeight() * scale);
        ViewGroup.LayoutParams params = binding.drawingView.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        binding.drawingView.setLayoutParams(params);
        DrawingView drawingView = binding.drawingView;
        drawingView.sourceBitmap = originalBitmap;
        // The drawing view keeps the photo's full size, so Done can rebuild the result at the
        // original resolution.
        drawingView.bitmapWidth = originalBitmap.getWidth();
        drawingView.bitmapHeight = originalBitmap.getHeight();
        // Blurs the fitted copy, not the full photo, so the cost follows the view size. The radius
        // therefore counts view pixels, and Done stretches the result: at scale 0.5, the 41-pixel
        // window covers about 82 photo pixels.
        Bitmap blurred = Bitmap.createScaledBitmap(originalBitmap, imageWidth, imageHeight, true);
        drawingView.setBlurredBitmap(blurBitmap(blurred, blurRadius), brushSize);
        // The buttons start in the blur state, matching isEraseMode being false.
        binding.blurButton.setImageResource(R.drawable.blur_tool_on);
        binding.blurButton.setBackgroundColor(getResources().getColor(R.color.theme_focused));
        binding.eraseButton.setImageResource(R.drawable.blur_erase_off);
        binding.eraseButton.setBackgroundColor(0);
        updateUndoRedo();
        binding.resetButton.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Enables undo and redo only when their lists hold strokes, and tints each button black when
     * its list is empty. It must run after every change to those lists, as setupImage and the undo
     * and redo clicks do.
     */
    public void updateUndoRedo() {
        DrawingView drawingView = binding.drawingView;
        binding.undoButton.setEnabled(!drawingView.paths.isEmpty());
        binding.redoButton.setEnabled(!drawingView.undonePaths.isEmpty());
        binding.undoButton.setColorFilter(getResources().getColor(drawingView.paths.isEmpty() ? R.color.black : R.color.text_primary), PorterDuff.Mode.SRC_IN);
        binding.redoButton.setColorFilter(getResources().getColor(drawingView.undonePaths.isEmpty() ? R.color.black : R.color.text_primary), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onClick(View view) {
        DrawingView drawingView = binding.drawingView;
        int id = view.getId();
        if (id == R.id.blur_tool || id == R.id.blur_erase) {
            // A tap on either tool while the panel is open only closes the panel and shows both
            // tools as off; isEraseMode keeps its value. The next tap opens the panel and sets the
            // mode from whichever button was pressed.
            if (panelOpen) {
                panelOpen = false;
                binding.overlayPanel.setVisibility(View.GONE);
                binding.blurButton.setImageResource(R.drawable.blur_tool_off);
                binding.eraseButton.setImageResource(R.drawable.blur_erase_off);
                return;
            }
            panelOpen = true;
            binding.overlayPanel.setVisibility(View.VISIBLE);
            isEraseMode = id == R.id.blur_erase;
            binding.blurButton.setImageResource(isEraseMode ? R.drawable.blur_tool_off : R.drawable.blur_tool_on);
            binding.blurButton.setBackgroundColor(isEraseMode ? 0 : getResources().getColor(R.color.theme_focused));
            binding.eraseButton.setImageResource(isEraseMode ? R.drawable.blur_erase_on : R.drawable.blur_erase_off);
            binding.eraseButton.setBackgroundColor(isEraseMode ? getResources().getColor(R.color.theme_focused) : 0);
        } else if (id == R.id.blur_undo) {
            // Undo passes the done lists as the source and the undone lists as the target; redo
            // swaps them. Each path list is always passed together with its matching paint list.
            drawingView.moveLastStroke(drawingView.paths, drawingView.pathPaints, drawingView.undonePaths, drawingView.undonePaints);
            updateUndoRedo();
        } else if (id == R.id.blur_redo) {
            drawingView.moveLastStroke(drawingView.undonePaths, drawingView.undonePaints, drawingView.paths, drawingView.pathPaints);
            updateUndoRedo();
        } else if (id == R.id.blur_reset) {
            // One listener serves both buttons.
            ActionClickListener resetListener = new ActionClickListener(3, this);
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setMessage("Do you want to reset photo?")
                    .setPositiveButton("Yes", resetListener)
                    .setNegativeButton("No", resetListener)
                    .show();
            // These views are looked up after show(), because an AlertDialog creates its views
            // only when it is shown.
            TextView messageView = dialog.findViewById(android.R.id.message);
            TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            TextView negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            // The font is loaded from assets again on every reset tap.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "Poppins-Regular.ttf");
            messageView.setTextSize(16);
            negativeButton.setTextSize(16);
            positiveButton.setTextSize(16);
            messageView.setTypeface(typeface);
            negativeButton.setTypeface(typeface);
            positiveButton.setTypeface(typeface);
            positiveButton.setTextColor(getResources().getColor(R.color.dark_blue));
            negativeButton.setTextColor(getResources().getColor(R.color.dark_blue));
        } else if (id == R.id.blur_back) {
            getBackDispatcher().onBackPressed();
        } else if (id == R.id.blur_done) {
            // The result keeps the original's size: the sharp photo, then the blur layer scaled over it.
            Bitmap result = Bitmap.createBitmap(drawingView.bitmapWidth, drawingView.bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(originalBitmap, 0, 0, null);
            // A null source rect takes the whole layer, and the destination rect scales it from
            // view size to photo size, for example from 1000 x 1500 up to 2000 x 3000.
            canvas.drawBitmap(drawingView.layerBitmap, null, new Rect(0, 0, drawingView.bitmapWidth, drawingView.bitmapHeight), drawingView.bitmapPaint);
            // The bitmap is not put in the result intent; the caller gets only RESULT_OK and must
            // read the static field.
            Airport_SecondEditing_Screen.editedBitmap = result;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the field and the brush paint change here. The blurred copy was built in setupImage
        // and is not rebuilt for the new size.
        brushSize = progress;
        binding.drawingView.brushPaint.setStrokeWidth(brushSize);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
