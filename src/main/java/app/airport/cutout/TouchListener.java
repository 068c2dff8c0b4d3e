/*
 * Moves, scales and rotates the touched view in response to touches. Each event goes first to the
 * GestureTracker and is then used here for the one-finger drag.
 */
package app.airport.cutout;

import android.view.MotionEvent;
import android.view.View;

import editor.TouchCallback;
import gesture.GestureTracker;

/** One finger drags the touched view; two fingers scale and rotate it through the gesture tracker. */
public final class TouchListener implements View.OnTouchListener {
    public final int mode;
    /**
     * -1 means no pointer is being followed. ACTION_DOWN sets it, and ACTION_UP or ACTION_CANCEL
     * clears it.
     */
    public int activePointerId;
    public GestureTracker gestureTracker;
    public float lastX;
    public float lastY;

    public TouchListener(int mode) {
        this.mode = mode;
        this.activePointerId = -1;
        this.gestureTracker = new GestureTracker(new TouchCallback(this));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The tracker sees every event before the drag code, so both work from the same stream.
        gestureTracker.onTouchEvent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);
                // Raw screen coordinates are used because the view moves under the finger, which
                // would make view-relative positions drift.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                // The drag applies only with exactly one finger down. findPointerIndex returns -1
                // once the followed pointer is gone.
                if (index != -1 && event.getPointerCount() == 1) {
                    float x = GestureTracker.rawX(event, index);
                    float y = GestureTracker.rawY(event, index);
                    // Moves by the change since the last event. For example, last x 100 and x now
                    // 130 adds 30 to the translation.
                    view.setTranslationX(view.getTranslationX() + x - lastX);
                    view.setTranslationY(view.getTranslationY() + y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The finger left behind goes on dragging from where it is now.
                int upIndex = event.getActionIndex();
                // Keeps a finger that is still down: if index 0 lifts it switches to 1, otherwise
                // to 0. With three fingers down and index 2 lifting, index 0 takes over.
                int index = upIndex == 0 ? 1 : 0;
                activePointerId = event.getPointerId(index);
                lastX = GestureTracker.rawX(event, index);
                lastY = GestureTracker.rawY(event, index);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                break;
            }
        }
        // Returns true for every event, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }
}
