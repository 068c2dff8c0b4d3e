/*
 * Stickers are kept in one list, drawn in order, so later stickers sit on top and hit testing
 * walks the list backwards. Each sticker's own matrix maps its width x height box into the view,
 * and every gesture post-multiplies that matrix. When the flags are on, the current sticker gets
 * an outline and a delete icon at its mapped top-left corner. The last pointer position, finger
 * distance and angle are kept between events, so each move applies only the change since the
 * previous event.
 */
package com.garnerex.airportphotobackgroundedt.ImageStickerClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import sticker.BitmapSticker;

/**
 * Layer of picture stickers. A touch that starts on a sticker makes it current: one finger moves
 * it, two fingers scale and rotate it, and a tap on the delete icon at its top-left corner
 * removes it. A touch that starts on no sticker is left to the views underneath.
 */
public class StickerView extends View {
    /**
     * Any touch that selects a sticker sets both flags to true; the setters only change them and
     * redraw.
     */
    public boolean showBorder;
    public boolean showIcons;
    public final ArrayList<BitmapSticker> stickers = new ArrayList<>();
    /**
     * Null when nothing is selected, including right after a delete. Only addSticker and the touch
     * handler set it.
     */
    public BitmapSticker currentSticker;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels, for example 36 px at density 3.0. The same value sets the drawn disc's size
     * and the tap radius, so the tappable area matches the drawn icon.
     */
    private final float iconRadius;
    /**
     * The values from the previous event; moves apply only the difference from them.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    /** Adds the sticker centred in the view, scaled down to fit, and makes it current. */
    public void addSticker(BitmapSticker sticker) {
        // Example: a 1080 x 1920 view and a 2000 x 1000 sticker give min(0.54, 1.92) = 0.54. The
        // cap at 1 keeps small stickers at their own size. The view must already be laid out, or
        // getWidth is 0, the scale becomes 0, and the sticker cannot be seen.
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.width, (float) getHeight() / sticker.height));
        // setScale replaces the whole matrix, so adding a sticker again resets any earlier
        // transform.
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.width * scale) / 2f, (getHeight() - sticker.height * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stickers are drawn in list order, so the last one added appears on top, which matches
        // stickerAt's backward scan.
        for (BitmapSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null) {
            return;
        }
        float[] corners = corners(currentSticker);
        if (showBorder) {
            for (int i = 0; i < 4; i++) {
                // j wraps from 3 back to 0, which closes the outline.
                int j = (i + 1) % 4;
                canvas.drawLine(corners[i * 2], corners[i * 2 + 1], corners[j * 2], corners[j * 2 + 1], borderPaint);
            }
        }
        if (showIcons) {
            // The delete icon: a red disc with a white cross.
            float cx = corners[0], cy = corners[1], arm = iconRadius / 2;
            // The icon sits on the mapped top-left corner, so it follows the sticker's rotation
            // and scale.
            iconPaint.setColor(Color.RED);
            iconPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            iconPaint.setStrokeWidth(borderPaint.getStrokeWidth());
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, iconPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, iconPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX(), y = event.getY();
                // The delete check runs before hit testing, because the icon is centred on a
                // corner and half of it lies outside the sticker.
                if (showIcons && currentSticker != null) {
                    float[] corners = corners(currentSticker);
                    if (Math.hypot(x - corners[0], y - corners[1]) <= iconRadius) {
                        stickers.remove(currentSticker);
                        currentSticker = null;
                        invalidate();
                        return true;
                    }
                }
                BitmapSticker touched = stickerAt(x, y);
                // Returning false on ACTION_DOWN means the rest of this gesture is not sent here,
                // so the views underneath receive it.
                if (touched == null) {
                    return false;
                }
                currentSticker = touched;
                showBorder = true;
                showIcons = true;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the arrival of the second finger sets the baseline; a third finger does not
                // reset it.
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // This can happen after a delete, because that ACTION_DOWN returned true and the
                // moves still arrive.
                if (currentSticker == null) {
                    return true;
                }
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event), angle = angle(event);
                    float mx = (event.getX(0) + event.getX(1)) / 2, my = (event.getY(0) + event.getY(1)) / 2;
                    // The check avoids dividing by a zero baseline, for example when both fingers
                    // land on the same point. Spreading the fingers from 200 px apart to 300 px
                    // apart scales the sticker by 1.5 around their midpoint.
                    if (lastDistance > 0) {
                        currentSticker.matrix.postScale(distance / lastDistance, distance / lastDistance, mx, my);
                    }
                    // atan2 jumps at ±180, but a step from 179 to -179 gives -358, which looks the
                    // same as the true +2 turn.
                    currentSticker.matrix.postRotate(angle - lastAngle, mx, my);
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    // With one finger, the sticker moves by the pointer's change since the last
                    // event.
                    currentSticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP: {
                // The finger that stays down carries the drag on.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                // rest is always 0 or 1, so with three or more fingers one of the first two
                // becomes the new drag origin.
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                return true;
            }
            default:
                return true;
        }
    }

    /** The topmost sticker under the point, or null. */
    private BitmapSticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            BitmapSticker sticker = stickers.get(i);
            Matrix inverse = new Matrix();
            // Mapping the touch back into the sticker's own coordinates lets a plain rectangle
            // test work at any rotation and scale.
            sticker.matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            // RectF.contains excludes the right and bottom edges, so a point exactly on them
            // misses.
            if (new RectF(0, 0, sticker.width, sticker.height).contains(point[0], point[1])) {
                return sticker;
            }
        }
        return null;
    }

    /** The sticker's corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private static float[] corners(BitmapSticker sticker) {
        float[] corners = {0, 0, sticker.width, 0, sticker.width, sticker.height, 0, sticker.height};
        // mapPoints rewrites the array in place, turning the box's local corners into view
        // coordinates.
        sticker.matrix.mapPoints(corners);
        return corners;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // The angle from pointer 0 to pointer 1 is in the range -180..180. Because the y axis
        // points down, a rising angle means clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
