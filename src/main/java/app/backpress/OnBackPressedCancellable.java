/*
 * Pairs the dispatcher with the callback registered with it. Both are fixed at construction, and
 * it holds no other state.
 */
package app.backpress;

import app.airport.cutout.BackPressCallback;

/** Links a registered callback to its dispatcher. */
public final class OnBackPressedCancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final BackPressCallback callback;

    public OnBackPressedCancellable(OnBackPressedDispatcher dispatcher, BackPressCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }
}
