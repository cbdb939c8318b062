/*
 * Undoes and redoes a change to a single annotation property by writing the edit's old or new
 * value back into the annotation's property set. tryUndo and tryRedo only check that
 * getAnnotation, from the base class, can still resolve the edit's annotation, and they report any
 * exception as false. undo and redo wrap any failure in the matching undo or redo exception,
 * keeping the original as the cause. Every applied value ends with a change notice to the
 * fragment.
 */
package com.pspdfkit.framework;

import android.util.SparseIntArray;

import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;

import com.pspdfkit.annotations.Annotation;

public class AnnotationPropertyEditAction extends BaseAnnotationEditAction {
    private final PdfFragment pdfFragment;

    public AnnotationPropertyEditAction(AnnotationCache cache, SparseIntArray changedFormFields, PdfFragment pdfFragment, UndoRedoEdit.UndoExecutorListener<? super AnnotationPropertyEdit> changeListener) {
        super(cache, changedFormFields, AnnotationPropertyEdit.class, changeListener);
        this.pdfFragment = pdfFragment;
    }

    @Override
    public boolean tryUndo(Edit edit) {
        AnnotationPropertyEdit annotationPropertyEdit = (AnnotationPropertyEdit) edit;
        try {
            getAnnotation(annotationPropertyEdit);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public boolean tryRedo(Edit edit) {
        AnnotationPropertyEdit annotationPropertyEdit = (AnnotationPropertyEdit) edit;
        try {
            getAnnotation(annotationPropertyEdit);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void undo(Edit edit) throws UndoEditFailedException {
        AnnotationPropertyEdit annotationPropertyEdit = (AnnotationPropertyEdit) edit;
        try {
            applyProperty(getAnnotation(annotationPropertyEdit), annotationPropertyEdit.propertyKey, annotationPropertyEdit.oldValue);
        } catch (Exception ex) {
            throw new UndoEditFailedException("Could not perform undo operation.", ex);
        }
    }

    @Override
    public void redo(Edit edit) throws RedoEditFailedException {
        AnnotationPropertyEdit annotationPropertyEdit = (AnnotationPropertyEdit) edit;
        try {
            applyProperty(getAnnotation(annotationPropertyEdit), annotationPropertyEdit.propertyKey, annotationPropertyEdit.newValue);
        } catch (Exception ex) {
            throw new RedoEditFailedException("Could not perform redo operation.", ex);
        }
    }

    /**
     * The property set is read, updated, then written back with setProperties, so the change
     * reaches the annotation whether or not getProperties hands out a copy. The fragment is told
     * last, once the new value is in place.
     */
    private void applyProperty(Annotation annotation, int propertyId, Object value) {
        h annotationProperties = annotation.internalAnnotation.getProperties();
        annotationProperties.put(propertyId, value);
        annotation.internalAnnotation.setProperties(annotationProperties);
        this.pdfFragment.notifyAnnotationHasChanged(annotation);
    }
}
