package com.pspdfkit.framework;

import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;

/** Undoes and redoes the edits of one class. */
public interface UndoExecutor<T extends Edit> {
    Class<T> getEditClass();

    void undo(T edit) throws UndoEditFailedException;

    void redo(T edit) throws RedoEditFailedException;
}
