/*
 * Keeps only a kind code given at construction, and the listener interface declares no methods.
 */
package ads;

/** The app-open "show complete" listener handed to AppOpenFullScreenCallback. */
public final class AdCallbackHelper implements OnShowAdCompleteListener {
    public final int kind;

    public AdCallbackHelper(int kind) {
        this.kind = kind;
    }
}
