/*
 * Lets the user paint a blurred copy of a photo over the sharp original, erase it again, and undo
 * or redo strokes. setBlurredBitmap must run before any touch, because it builds brushPaint and
 * the layer canvas that strokes draw into. Each finished stroke is stored as a Path together with
 * its own Paint copy, and refresh rebuilds the whole layer from those lists. Undo and redo are
 * therefore only moves between the done and undone lists through moveLastStroke. onDraw stretches
 * the source and then the layer over the view.
 */
package com.garnerex.airportphotobackgroundedt.Library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garnerex.airportphotobackgroundedt.Airport_Blur_Screen;
import com.garnerex.airportphotobackgroundedt.R;

import java.util.ArrayList;

/**
 * Blur brush view: shows the sharp source and, over it, a layer on which strokes paint the blurred
 * copy (or, in erase mode, clear it again). One Path and one Paint are kept per finished stroke.
 */
public class DrawingView extends View {
    /**
     * These are parallel lists: path k is always drawn with paint k, so every add or remove must
     * change both lists of a pair together.
     */
    public final ArrayList<Path> paths = new ArrayList<>();
    public final ArrayList<Paint> pathPaints = new ArrayList<>();
    public final ArrayList<Path> undonePaths = new ArrayList<>();
    public final ArrayList<Paint> undonePaints = new ArrayList<>();
    public Bitmap sourceBitmap;
    public int bitmapWidth, bitmapHeight;
    /** The blurred copy, at the view's size. */
    public Bitmap blurredBitmap;
    /** The blur layer (transparent where nothing is painted) and the canvas that draws into it. */
    public Bitmap layerBitmap;
    public Canvas drawCanvas;
    public Paint brushPaint;
    public Path currentPath;
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredBitmap(Bitmap blurred, int brushSize) {
        blurredBitmap = blurred;
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        // The shader, not a colour, gives the brush its look. A stroke reveals the blurred bitmap
        // at the same coordinates, and CLAMP repeats the edge pixels outside the bitmap.
        brushPaint.setShader(new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The layer is created only once. A later call replaces the brush and its shader but keeps
        // the strokes already on the layer.
        if (layerBitmap == null) {
            layerBitmap = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(layerBitmap);
        }
        invalidate();
    }

    /** Moves the newest stroke from one pair of lists to the other: undo, or redo. */
    public void moveLastStroke(ArrayList<Path> fromPaths, ArrayList<Paint> fromPaints, ArrayList<Path> toPaths, ArrayList<Paint> toPaints) {
        // remove(size-1) throws on an empty list, so the caller must make sure the source list has
        // at least one stroke.
        toPaths.add(fromPaths.remove(fromPaths.size() - 1));
        toPaints.add(fromPaints.remove(fromPaints.size() - 1));
        refresh();
    }

    public void refresh() {
        // Clears the layer to transparent before replaying. Erase strokes only subtract pixels, so
        // replaying over the old pixels would leave undone strokes visible.
        drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (int k = 0; k < paths.size(); k++) {
            drawCanvas.drawPath(paths.get(k), pathPaints.get(k));
        }
        invalidate();
    }

    /** The paint of a new stroke: the blur brush, or a clearing stroke of the same width. */
    public Paint strokePaint() {
        if (!Airport_Blur_Screen.isEraseMode) {
            // Returns a copy, so each stored stroke keeps the width and shader it was drawn with,
            // even if brushPaint is replaced later.
            return new Paint(brushPaint);
        }
        Paint erasePaint = new Paint(brushPaint);
        erasePaint.setShader(null);
        // CLEAR makes the stroke's pixels transparent on the layer, so the sharp source shows
        // through again.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return erasePaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap != null) {
            canvas.drawBitmap(sourceBitmap, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
        }
        if (layerBitmap != null) {
            canvas.drawBitmap(layerBitmap, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                // Shown live: the finished strokes, then the one under the finger.
                refresh();
                drawCanvas.drawPath(currentPath, strokePaint());
                return true;
            case MotionEvent.ACTION_UP:
                currentPath.lineTo(x, y);
                paths.add(currentPath);
                pathPaints.add(strokePaint());
                currentPath = null;
                // A new stroke drops the redo history, so the undone strokes can no longer be
                // redone after it.
                undonePaths.clear();
                undonePaints.clear();
                refresh();
                // Marks the screen as edited, updates its undo/redo controls and tints the reset
                // button to show there is something to reset.
                Airport_Blur_Screen.hasChanges = true;
                ((Airport_Blur_Screen) getContext()).updateUndoRedo();
                Airport_Blur_Screen.binding.resetButton.setColorFilter(getResources().getColor(R.color.text_primary), PorterDuff.Mode.SRC_IN);
                return true;
            default:
                return false;
        }
    }
}
