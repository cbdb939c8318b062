package com.pspdfkit.framework;

import android.util.SparseIntArray;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;

/**
 * Stand-in for the PDF library's internals (not served): the base of the undo and redo of an
 * annotation edit, which finds the edited annotation again in the document's annotations.
 */
public abstract class BaseAnnotationEditAction {
    private final AnnotationCache annotations;

    protected BaseAnnotationEditAction(AnnotationCache annotations, SparseIntArray changedFormFields,
            Class<? extends Edit> editClass, UndoRedoEdit.UndoExecutorListener<?> listener) {
        this.annotations = annotations;
    }

    public abstract boolean tryUndo(Edit edit);

    public abstract boolean tryRedo(Edit edit);

    public abstract void undo(Edit edit) throws UndoEditFailedException;

    public abstract void redo(Edit edit) throws RedoEditFailedException;

    /** The edited annotation; throws when the document no longer holds it. */
    protected Annotation getAnnotation(AnnotationPropertyEdit edit) {
        Annotation annotation = annotations.findByObjectNumber(edit.objectNumber, edit.uuid).blockingGet();
        if (annotation == null) {
            throw new IllegalStateException("The edited annotation is no longer in the document.");
        }
        return annotation;
    }
}
