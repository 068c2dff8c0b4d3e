package L;

/** Listener told when an app-open ad has finished showing. */
public interface g_2 {
}
