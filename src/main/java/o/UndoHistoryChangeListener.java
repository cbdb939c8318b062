/*
 * Single no-argument callback, registered and removed through UndoManager.
 */
package o;

public interface UndoHistoryChangeListener {
    void onUndoHistoryChanged();
}
