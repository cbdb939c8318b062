/*
 * Receives the result of adding a note annotation to a page. On success, onComplete records an add
 * edit, redraws the annotation on the page, tells the fragment about it, selects it and opens its
 * editor, and then sends a "create_annotation" event. On failure, onError only logs the error.
 */
package com.pspdfkit.framework;

import com.pspdfkit.utils.PdfLog;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.NoteAnnotation;
import io.reactivex.observers.DisposableCompletableObserver;

class NoteAnnotationCreateCallback extends DisposableCompletableObserver {

    final NoteAnnotationCreationMode owner;
    final NoteAnnotation annotation;

    NoteAnnotationCreateCallback(NoteAnnotationCreationMode owner, NoteAnnotation annotation) {
        this.owner = owner;
        this.annotation = annotation;
    }

    /**
     * The edit recorder must be a DefaultEditRecorder, or the cast throws. The annotation is
     * selected only after the fragment has been told it changed.
     */
    @Override
    public void onComplete() {
        ((DefaultEditRecorder)owner.controller.getEditRecorder()).record(AnnotationEdits.createAddEdit(annotation));
        owner.pageView.getPageEditor().updateAnnotations(false, new Annotation[]{annotation});
        owner.controller.getFragment().notifyAnnotationHasChanged(annotation);
        owner.controller.getFragment().setSelectedAnnotation(annotation);
        owner.controller.showAnnotationEditor(annotation);
        // Log the annotation creation.
        ServiceRegistry.getSettings()
                .newEventBuilder("create_annotation")
                .addAnnotation(annotation)
                .send();
    }

    @Override
    public void onError(Throwable e) {
        PdfLog.e("PSPDFKit.NoteAnnotations", e, "Failed to create note annotation.");
    }
}
