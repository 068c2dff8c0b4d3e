/*
 * Holds a dispatcher and a kind, both fixed at construction.
 */
package app.backpress;

import android.window.BackEvent;

/** Back-started (0) and back-progressed (1) hooks; the dispatcher has no progress handling. */
public final class BackInvokedLambda {
    public final OnBackPressedDispatcher dispatcher;
    public final int kind;

    public BackInvokedLambda(OnBackPressedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    /**
     * Ignores the event for every kind, so a back gesture causes no effect until it is invoked.
     */
    public final void accept(BackEvent backEvent) {
    }
}
