package app.backpress;

/** Reference to the dispatcher's updateEnabledCallbacks, kept as a callback's observer. */
public final class EnabledCallbacksReference implements w3.e {
    public final Object receiver;

    public EnabledCallbacksReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
    }
}
