/*
 * Wraps the platform back-invoked API. createCallback turns a BackInvokedCallbackLambda into an
 * OnBackInvokedCallback, and register and unregister hand that callback to a window's dispatcher.
 * unregister must receive the same callback object that was registered.
 */
package app.backpress;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class Api33Impl {
    public static final Api33Impl INSTANCE = new Api33Impl();

    public final OnBackInvokedCallback createCallback(final BackInvokedCallbackLambda onBackInvoked) {
        return () -> onBackInvoked.run();
    }

    public final void register(OnBackInvokedDispatcher dispatcher, int priority, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    public final void unregister(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }
}
