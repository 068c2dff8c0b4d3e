/*
 * Keeps only receiver; the other constructor arguments describe the referenced method and are not
 * stored.
 */
package app.backpress;

/** Reference to the dispatcher's updateEnabledCallbacks, kept as a callback's enabledChangedCallback. */
public final class EnabledCallbacksReference implements EnabledChangedCallback {
    public final Object receiver;

    public EnabledCallbacksReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
    }
}
