package com.pspdfkit.framework;

import com.pspdfkit.utils.PdfLog;

import o.JsonParser$NumberType;
import com.pspdfkit.annotations.Annotation;

/**
 * Runs after the note annotation is added. Each step updates state that later steps and the editor
 * rely on; failures are only logged.
 */
class NoteAnnotationCreateCallback extends SimpleCompletableObserver {

    final NoteAnnotationCreationMode owner;
    final JsonParser$NumberType annotation;

    NoteAnnotationCreateCallback(NoteAnnotationCreationMode owner, JsonParser$NumberType annotation) {
        this.owner = owner;
        this.annotation = annotation;
    }

    @Override
    public void onComplete() {
        ((EditRecorderImpl)owner.controller.getEditRecorder()).record(AnnotationAddEdit.create(annotation));
        owner.pageView.getPageEditor().updateAnnotations(false, new Annotation[]{annotation});
        owner.controller.getFragment().notifyAnnotationHasChanged(annotation);
        owner.controller.getFragment().enterAnnotationEditingMode(annotation);
        owner.controller.showAnnotationEditor(annotation);
        // Log the annotation creation.
        ServiceRegistry.getSettings()
                .createEvent("create_annotation")
                .addAnnotationData(annotation)
                .send();
    }

    @Override
    public void onError(Throwable e) {
        // No UI state is touched on failure.
        PdfLog.e("PSPDFKit.NoteAnnotations", e, "Failed to create note annotation.");
    }
}
