package app.airport.cutout;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds an enabled flag, a listener list, a kind code and its payload. */
public final class EventDispatcher {
    /**
     * Iteration works on a snapshot, so listeners can be added or removed during a pass without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners;
    public boolean enabled;
    public int kind;
    public Object payload;

    public EventDispatcher(boolean enabled) {
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * The host form starts enabled and the observer form disabled. payload holds whichever
     * argument was passed.
     */
    public EventDispatcher(ui.HostScreen host, int kind) {
        this(true);
        this.kind = kind;
        this.payload = host;
    }

    public EventDispatcher(Z.F_2 observer) {
        this(false);
        this.kind = 14;
        this.payload = observer;
    }

    /**
     * No constructor sets observer, so it is null until assigned.
     */
    public w3.e observer;
}
