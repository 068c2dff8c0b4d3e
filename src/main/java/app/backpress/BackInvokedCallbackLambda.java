/*
 * Connects a platform back callback to the dispatcher; the dispatcher and kind are fixed at
 * construction.
 */
package app.backpress;

/** Kinds 0 and 2 (invoked) run the dispatcher's back press; kind 1 (cancelled) does nothing. */
public final class BackInvokedCallbackLambda implements Runnable {
    public final OnBackPressedDispatcher dispatcher;
    public final int kind;

    public BackInvokedCallbackLambda(OnBackPressedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // For example, kind 1 returns at once, while kinds 0 and 2 both press back.
        if (kind != 1) {
            dispatcher.onBackPressed();
        }
    }
}
