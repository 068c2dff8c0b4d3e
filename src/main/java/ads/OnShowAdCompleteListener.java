package ads;

/** Listener told when an app-open ad has finished showing. */
public interface OnShowAdCompleteListener {
}
