/*
 * Plain mutable holder; key stays null until a caller assigns it.
 */
package history;

/** One undo/redo step of the erase screen; key names its snapshot file in filesDir/step. */
public final class HistoryEntry {
    public String key;
}
