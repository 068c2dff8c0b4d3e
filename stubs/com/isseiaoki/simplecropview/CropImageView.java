// Stand-in for simplecropview's CropImageView: shows the bitmap fit-centred with a movable frame of a
// fixed ratio, and crops the bitmap's pixels under the frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /** Crop mode. */
    public CropMode cropMode = CropMode.CUSTOM;
    /** Custom frame ratio, width to height. */
    public PointF customRatio = new PointF(1, 1);
    /** Frame animation time in ms; the frame is not animated. */
    public int animationDuration = 100;

    private Bitmap bitmap;
    /** The frame in bitmap pixels, so it stays on the same part of the picture at any view size. */
    private final RectF frame = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragging;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Applies the crop mode and ratio to the frame. */
    public void recalculateFrame(int durationMillis) {
        // durationMillis is ignored and the frame is re-centred at once, whereas simplecropview
        // animates the frame to its new place over that time.
        resetFrame();
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetFrame();
    }

    /** The source bitmap's pixels under the frame, at the bitmap's own resolution. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int x = Math.round(frame.left);
        int y = Math.round(frame.top);
        int w = Math.min(Math.round(frame.width()), bitmap.getWidth() - x);
        int h = Math.min(Math.round(frame.height()), bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    /** The largest frame of ratio customRatio inside the picture, centred. */
    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
            return;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        float ratio = customRatio.x / customRatio.y;
        float w = bw;
        float h = bw / ratio;
        if (h > bh) {
            h = bh;
            w = bh * ratio;
        }
        frame.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
    }

    /** Scale from bitmap to view pixels of the fit-centred picture. */
    private float scale() {
        float cw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ch = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(cw / bitmap.getWidth(), ch / bitmap.getHeight());
    }

    /** The frame in view pixels. */
    private RectF viewFrame(float scale) {
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - bitmap.getWidth() * scale) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - bitmap.getHeight() * scale) / 2;
        return new RectF(left + frame.left * scale, top + frame.top * scale,
                left + frame.right * scale, top + frame.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = scale();
        RectF shown = viewFrame(scale);
        float left = shown.left - frame.left * scale;
        float top = shown.top - frame.top * scale;
        float right = left + bitmap.getWidth() * scale;
        float bottom = top + bitmap.getHeight() * scale;
        // Dim the picture outside the frame.
        canvas.drawRect(left, top, right, shown.top, dimPaint);
        canvas.drawRect(left, shown.bottom, right, bottom, dimPaint);
        canvas.drawRect(left, shown.top, shown.left, shown.bottom, dimPaint);
        canvas.drawRect(shown.right, shown.top, right, shown.bottom, dimPaint);
        canvas.drawRect(shown, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float scale = scale();
        // The frame can only be dragged, never resized, and onDraw draws no handles;
        // simplecropview also lets the user drag the frame's corner handles to change its size.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!viewFrame(scale).contains(event.getX(), event.getY())) {
                    return false;
                }
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                frame.offset((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                lastX = event.getX();
                lastY = event.getY();
                // Keep the frame inside the picture.
                frame.offset(Math.max(0, -frame.left), Math.max(0, -frame.top));
                frame.offset(Math.min(0, bitmap.getWidth() - frame.right), Math.min(0, bitmap.getHeight() - frame.bottom));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return dragging;
        }
    }

    /** Crop modes; only CUSTOM is used. */
    public enum CropMode {
        /**
         * Only CUSTOM exists here; simplecropview's CropMode also has fixed-ratio, square, free,
         * fit-image and circle modes.
         */
        CUSTOM
    }
}
