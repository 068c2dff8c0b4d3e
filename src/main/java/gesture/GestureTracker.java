/*
 * Turns multi-pointer touch events into scale, rotation and pan steps for TouchCallback. On each
 * event it picks the first two pointers still down and measures their distance, angle and midpoint
 * in screen coordinates. On a move it compares these with the values kept from the previous event.
 * The tracking flag makes the first event after a pair forms only record a baseline, so no jump is
 * applied when a second finger lands or one lifts.
 */
package gesture;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import editor.TouchCallback;

/** Follows the span, angle and focus of two pointers and reports their changes to the callback. */
public class GestureTracker {
    public final TouchCallback callback;
    public boolean tracking;
    public float span;
    public float angle;
    public float focusX;
    public float focusY;

    public GestureTracker(TouchCallback callback) {
        this.callback = callback;
    }

    /** Screen position of a pointer, so that the view's own scale and rotation do not feed back. */
    public static float rawX(MotionEvent event, int index) {
        // Below Android Q only the first pointer's raw position is available, so each pointer is
        // shifted by that pointer's raw-minus-local offset.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? event.getRawX(index) : event.getX(index) + event.getRawX() - event.getX();
    }

    public static float rawY(MotionEvent event, int index) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? event.getRawY(index) : event.getY(index) + event.getRawY() - event.getY();
    }

    public void onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // A pointer going up no longer counts for the pair.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int first = -1;
        int second = -1;
        // The loop stops once two usable pointers are found, so with three fingers down the third
        // is ignored.
        for (int i = 0; i < event.getPointerCount() && second == -1; i++) {
            if (i == skip) {
                continue;
            }
            if (first == -1) {
                first = i;
            } else {
                second = i;
            }
        }
        // With fewer than two fingers, or when the gesture ends, the baseline is dropped so the
        // next pair starts fresh.
        if (second == -1 || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            tracking = false;
            return;
        }
        float x0 = rawX(event, first);
        float y0 = rawY(event, first);
        float x1 = rawX(event, second);
        float y1 = rawY(event, second);
        float newSpan = (float) Math.hypot(x1 - x0, y1 - y0);
        float newAngle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
        float newFocusX = (x0 + x1) / 2f;
        float newFocusY = (y0 + y1) / 2f;
        // span > 0 guards the division, since two pointers at the same spot give a span of 0.
        // Example: a span going from 200 to 220 gives scale 1.1, and an angle going from 30 to 35
        // adds 5 degrees.
        if (tracking && action == MotionEvent.ACTION_MOVE && span > 0f) {
            callback.onGesture(view, newSpan / span, newAngle - angle, newFocusX - focusX, newFocusY - focusY);
        }
        span = newSpan;
        angle = newAngle;
        focusX = newFocusX;
        focusY = newFocusY;
        tracking = true;
    }
}
