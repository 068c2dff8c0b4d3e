package app.backpress;

/** Marker of the reference a callback keeps to report a change of its enabled state. */
public interface EnabledChangedCallback {
}
