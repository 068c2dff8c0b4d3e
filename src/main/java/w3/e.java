package w3;

/** Marker for the observer of a callback's enabled state. */
public interface e {
}
