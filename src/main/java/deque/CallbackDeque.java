/*
 * An ArrayList of back-press callbacks. Its public size field is refreshed only by addLast.
 */
package deque;

import app.airport.cutout.BackPressCallback;

import java.util.ArrayList;

/** The dispatcher's callback list; size mirrors the element count. */
public class CallbackDeque extends ArrayList<BackPressCallback> {
    public int size;

    public void addLast(BackPressCallback callback) {
        add(callback);
        // Copies the list's real element count after the add, so size matches it at this point.
        size = super.size();
    }
}
