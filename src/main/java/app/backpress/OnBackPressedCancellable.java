package app.backpress;

import app.airport.cutout.EventDispatcher;

/** Links a registered callback to its dispatcher. */
public final class OnBackPressedCancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final EventDispatcher callback;

    public OnBackPressedCancellable(OnBackPressedDispatcher dispatcher, EventDispatcher callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }
}
