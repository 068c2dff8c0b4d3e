package gesture;

import android.widget.ImageView;

import app.airport.cutout.TouchListener;
import editor.TouchCallback;

/** Lets the echo screen's thumbnails be moved, scaled and rotated by touch. */
public final class TouchTransform {

    public static void applyTo(ImageView iv) {
        TouchListener l = new TouchListener(0);
        l.activePointerId = -1;
        l.gestureTracker = new GestureTracker(new TouchCallback(l));
        iv.setOnTouchListener(l);
    }
}
