/*
 * Builds the predictive-back callback for newer platforms. Each of its four callback methods
 * forwards to the lambda passed in for it.
 */
package app.backpress;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;

public final class Api34Impl {
    public static final Api34Impl INSTANCE = new Api34Impl();

    public final OnBackInvokedCallback createCallback(final BackInvokedLambda onBackStarted, final BackInvokedLambda onBackProgressed,
            final BackInvokedCallbackLambda onBackInvoked, final BackInvokedCallbackLambda onBackCancelled) {
        // Back start and back progress go to BackInvokedLambda, whose accept does nothing, while
        // invoke and cancel go to BackInvokedCallbackLambda.
        return new OnBackAnimationCallback() {
            @Override
            public void onBackStarted(BackEvent backEvent) {
                onBackStarted.accept(backEvent);
            }

            @Override
            public void onBackProgressed(BackEvent backEvent) {
                onBackProgressed.accept(backEvent);
            }

            @Override
            public void onBackInvoked() {
                onBackInvoked.run();
            }

            @Override
            public void onBackCancelled() {
                onBackCancelled.run();
            }
        };
    }
}
