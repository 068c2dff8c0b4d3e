/*
 * Holds the state of one back-press callback: whether it handles presses now, which listeners
 * follow it and which host and kind code it acts for. The base constructor sets only the flag and
 * the empty listener list. The other two chain to it and then fill kind and payload. The screen
 * form takes kind from its caller, while the editor-host form always uses 14.
 */
package app.airport.cutout;

import java.util.concurrent.CopyOnWriteArrayList;

import app.backpress.EnabledChangedCallback;
import editor.EditorHost;

/** Holds an enabled flag, a listener list, a kind code and its payload. */
public final class BackPressCallback {
    /**
     * Iteration works on a snapshot, so listeners can be added or removed during a pass without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners;
    /**
     * Starts from the constructor argument, and nothing in this class changes it afterwards.
     */
    public boolean enabled;
    public int kind;
    public Object payload;

    /**
     * Used alone, this constructor leaves kind at 0 and payload null.
     */
    public BackPressCallback(boolean enabled) {
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * The screen form starts enabled and the editor-host form disabled. payload holds whichever
     * argument was passed.
     */
    public BackPressCallback(ui.HostScreen host, int kind) {
        this(true);
        this.kind = kind;
        this.payload = host;
    }

    public BackPressCallback(EditorHost host) {
        this(false);
        this.kind = 14;
        this.payload = host;
    }

    /**
     * No constructor sets enabledChangedCallback, so it is null until assigned.
     */
    public EnabledChangedCallback enabledChangedCallback;
}
