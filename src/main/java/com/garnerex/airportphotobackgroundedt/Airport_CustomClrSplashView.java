/*
 * Shows a grayscale working copy of an image and, while a stroke is active, paints that stroke
 * with a shader over the full-colour source, so colour shows through along the stroke. The
 * constructor hands all touch input to a TouchDispatcher. fitImageToView fits the image into the
 * view with one uniform scale, centres it, and records the on-screen image size that clipping and
 * stroke width depend on. initPaints copies the bitmaps from Airport_ClrSplash_Screen and creates
 * the paints and paths, so it must run before updateStrokeWidth, setupShader, a size change, or
 * onDraw with drawing set reaches those fields.
 */
package com.garnerex.airportphotobackgroundedt;

import app.airport.cutout.TouchDispatcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class Airport_CustomClrSplashView extends ImageView {

    public PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();
    public final PointF lastTouchPoint = new PointF();
    public Path pendingPath;
    public Path previewPath;
    public Paint erasePaint;
    public Paint previewPaint;
    public Paint fillPaint;
    /**
     * On-screen size of the fitted image at zoomScale 1, set by fitImageToView; onDraw and
     * updateStrokeWidth multiply it by zoomScale.
     */
    public float visibleWidth;
    public float visibleHeight;
    /**
     * Placement of the bitmap on screen, applied through setImageMatrix; matrixValues caches its
     * nine entries after each fitImageToView.
     */
    public final Matrix imageMatrix;
    public final float[] matrixValues;
    public boolean drawing = false;
    /**
     * Brush width in source-bitmap pixels; updateStrokeWidth turns it into screen pixels through
     * strokeScale.
     */
    public float brushSize = 70f;
    public float zoomScale = 1.0f;
    public int firstPointerId = -1;
    public int secondPointerId = -1;
    public Bitmap editBitmap, swatchBitmap;
    public Canvas maskCanvas;
    public Bitmap sourceBitmap;
    public int viewWidth;
    public int viewHeight;
    public Path eraseStrokePath;
    public Paint overlayPaint;
    /**
     * Screen pixels per source-bitmap pixel; being static, it is shared by every instance of this
     * view.
     */
    public static float strokeScale;
    public boolean pinch = false;
    public float touchStartX;
    public float touchStartY;
    public boolean toastShown = false;
    public int pointerCount;
    public int lastPointerCount;
    public PointF currentPoint = new PointF();
    public float bitmapX;
    public float bitmapY;

    /**
     * Returns the offset to add to the translation, not the clamped translation itself, and 0 when
     * already in range. A smaller image must stay inside the view and a larger one must cover it.
     * Example: trans -50, viewSize 1000, imageSize 800 gives the range 0..200 and returns 50; with
     * imageSize 1200 the range is -200..0, so trans 30 returns -30.
     */
    public static float calcClampedTranslation(float trans, float viewSize, float imageSize) {
        float min;
        float max;

        if (imageSize <= viewSize) {
            min = 0;
            max = viewSize - imageSize;
        } else {
            min = (viewSize - imageSize);
            max = 0;
        }

        float clampedTrans = 0f;
        if (trans < min) {
            clampedTrans = min - trans;
        } else if (trans > max) {
            clampedTrans = max - trans;
        }
        return clampedTrans;
    }

    /**
     * ScaleType.MATRIX lets imageMatrix alone decide placement; the TouchDispatcher receives this
     * view and the context.
     */
    public Airport_CustomClrSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setClickable(true);
        imageMatrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new TouchDispatcher(this, context));
        setDrawingCacheEnabled(true);
    }

    /**
     * Rebinds erasePaint to the current sourceBitmap, for use after that bitmap is replaced, then
     * refreshes the stroke width.
     */
    public final void setupShader() {
        BitmapShader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        erasePaint.setShader(shader);
        updateStrokeWidth();
    }

    /**
     * Does nothing until a drawable with non-zero size is set; setScale also drops any earlier
     * translation. Example: a 1000x800 view and a 2000x1000 image give scales 0.5 and 0.8. The
     * smaller, 0.5, makes the image 1000x500, which then moves down by (800-500)/2 = 150, and
     * visibleWidth and visibleHeight become 1000 and 500. zoomScale is not part of this matrix
     * scale; it only enlarges the size used for clamping.
     */
    public final void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }
        int image_width = drawable.getIntrinsicWidth();
        int image_height = drawable.getIntrinsicHeight();
        float scale_x = (float) viewWidth / (float) image_width;
        float scale_y = (float) viewHeight / (float) image_height;
        float scale = Math.min(scale_x, scale_y);
        imageMatrix.setScale(scale, scale);
        float redundant_yspace = (float) viewHeight - (scale * (float) image_height);
        float redundant_xspace = (float) viewWidth - (scale * (float) image_width);
        redundant_yspace /= (float) 2;
        redundant_xspace /= (float) 2;
        imageMatrix.postTranslate(redundant_xspace, redundant_yspace);
        visibleWidth = viewWidth - 2 * redundant_xspace;
        visibleHeight = viewHeight - 2 * redundant_yspace;
        setImageMatrix(imageMatrix);
        imageMatrix.getValues(matrixValues);

        imageMatrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = calcClampedTranslation(transX, viewWidth, visibleWidth * zoomScale);
        float fixTransY = calcClampedTranslation(transY, viewHeight, visibleHeight * zoomScale);

        if (fixTransX != 0 || fixTransY != 0) {
            imageMatrix.postTranslate(fixTransX, fixTransY);
        }
        imageMatrix.getValues(matrixValues);
        updateStrokeWidth();
    }

    public final void initPaints() {

        // Mutable copies, so drawing through maskCanvas changes only editBitmap and not the
        // screen's shared bitmaps.
        sourceBitmap = Airport_ClrSplash_Screen.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Bitmap grayCopy = Bitmap.createBitmap(Airport_ClrSplash_Screen.grayBitmap);
        editBitmap = grayCopy.copy(Bitmap.Config.ARGB_8888, true);
        setImageBitmap(editBitmap);

        maskCanvas = new Canvas(editBitmap);
        previewPath = new Path();
        pendingPath = new Path();
        eraseStrokePath = new Path();
        // Paint for user's preview path of erase stroke
        previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        previewPaint.setColor(Color.RED);
        previewPaint.setStyle(Paint.Style.STROKE);
        previewPaint.setStrokeWidth(5f);

        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeWidth(brushSize);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        Paint swatchPaint = new Paint();
        swatchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        swatchBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas swatchCanvas = new Canvas(swatchBitmap);
        Rect rect = new Rect(0, 0, 100, 100);

        // Takes erasePaint's stroke settings but samples the grayscale bitmap instead of the
        // colour one.
        overlayPaint = new Paint(erasePaint);
        overlayPaint.setColor(Color.RED);
        BitmapShader grayShader = new BitmapShader(Airport_ClrSplash_Screen.grayBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        overlayPaint.setShader(grayShader);

        BitmapShader sourceShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        erasePaint.setShader(sourceShader);

        Paint fs = new Paint(erasePaint);

    }

    /**
     * Uses the original bitmap's longer side. Example: a 2000x1000 original shown 1000 px wide at
     * zoomScale 1 gives strokeScale 0.5, so brushSize 70 becomes a 35 px stroke.
     */
    public final void updateStrokeWidth() {
        if (Airport_ClrSplash_Screen.originalBitmap.getWidth() > Airport_ClrSplash_Screen.originalBitmap.getHeight()) {
            strokeScale = ((float) visibleWidth / Airport_ClrSplash_Screen.originalBitmap.getWidth()) * zoomScale;
        } else {
            strokeScale = ((float) visibleHeight / Airport_ClrSplash_Screen.originalBitmap.getHeight()) * zoomScale;
        }
        erasePaint.setStrokeWidth(brushSize * strokeScale);
        erasePaint.setMaskFilter(null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float[] values = new float[9];
        imageMatrix.getValues(values);

        // Indices 2 and 5 are MTRANS_X and MTRANS_Y; the casts drop the fraction.
        int translationX = (int) values[2];
        int translationY = (int) values[5];
        super.onDraw(canvas);

        /*  Clip image to draw only inside image boundaries  */
        float imageBottom = translationY + (visibleHeight * zoomScale);

        // When the image top lies above the view the clip starts at y 0, and Region.Op.REPLACE
        // discards the canvas's existing clip instead of intersecting with it; in both branches
        // the bottom stops at viewHeight.
        if (translationY < 0) {
            canvas.clipRect(translationX, 0, translationX + (visibleWidth * zoomScale),
                    (imageBottom > viewHeight) ? viewHeight : imageBottom,
                    Region.Op.REPLACE);
        } else {
            // The view's canvas is clipped, so the live stroke stays on the image.
            canvas.clipRect(translationX, translationY, translationX + (visibleWidth * zoomScale),
                    (imageBottom > viewHeight) ? viewHeight : imageBottom
            );
        }

        // The colour stroke is drawn first, then the red 5 px preview outline on top.
        if (drawing) {
            canvas.drawPath(eraseStrokePath, erasePaint);
            canvas.drawPath(previewPath, previewPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        fitImageToView();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        updateStrokeWidth();
    }

    /**
     * SRC_ATOP keeps the shader's alpha but replaces its colour, so strokes paint this flat colour
     * instead of the source image.
     */
    public void setOtherColor(int color) {
        erasePaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    /**
     * Clearing drawing stops onDraw from painting the emptied paths.
     */
    public void clearPaths() {
        previewPath.reset();
        pendingPath.reset();
        eraseStrokePath.reset();
        drawing = false;
        invalidate();
    }

    /**
     * Applies zoomScale to the fit; fitImageToView also updates the stroke scale.
     */
    public void applyZoom() {
        fitImageToView();
        invalidate();
    }

    /**
     * Re-centres the image.
     */
    public void resetPosition() {
        fitImageToView();
        invalidate();
    }
}
