/*
 * Applies one step of a two-finger gesture to a view incrementally: the scale factor multiplies,
 * while rotation and translation add.
 */
package editor;

import android.view.View;

import app.airport.cutout.TouchListener;

/** Applies a two-finger gesture to the view: scale, rotation and the travel of the fingers' midpoint. */
public class TouchCallback {
    public final TouchListener listener;

    public TouchCallback(TouchListener listener) {
        this.listener = listener;
    }

    public void onGesture(View view, float scale, float rotation, float dx, float dy) {
        // Scale steps compound: two steps of 1.1 starting from 1.0 give 1.21. Both axes use the
        // same factor, so the aspect ratio is kept.
        view.setScaleX(view.getScaleX() * scale);
        view.setScaleY(view.getScaleY() * scale);
        view.setRotation(view.getRotation() + rotation);
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
    }
}
