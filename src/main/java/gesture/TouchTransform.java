/*
 * Attaches a TouchListener to the image view. The listener's gesture tracker feeds a
 * TouchCallback, so two-finger gestures move, scale and rotate that view.
 */
package gesture;

import android.widget.ImageView;

import app.airport.cutout.TouchListener;
import editor.TouchCallback;

/** Lets the echo screen's thumbnails be moved, scaled and rotated by touch. */
public final class TouchTransform {

    public static void applyTo(ImageView imageView) {
        TouchListener listener = new TouchListener(0);
        // Starts with no pointer recorded as active.
        listener.activePointerId = -1;
        listener.gestureTracker = new GestureTracker(new TouchCallback(listener));
        imageView.setOnTouchListener(listener);
    }
}
