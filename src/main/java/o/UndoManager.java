/*
 * Undo and redo contract: canUndo and canRedo report availability, undo and redo throw checked
 * exceptions on failure, and listeners observe history changes.
 */
package o;

import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;

public interface UndoManager {
    void addOnUndoHistoryChangeListener(UndoHistoryChangeListener undoHistoryChangeListener);

    boolean canRedo();

    boolean canUndo();

    void redo() throws RedoEditFailedException;

    void removeOnUndoHistoryChangeListener(UndoHistoryChangeListener undoHistoryChangeListener);

    void undo() throws UndoEditFailedException;
}
