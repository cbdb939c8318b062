/*
 * Opens the annotation editor dialog for a requested annotation and handles its dismissal. When
 * the editor closes, the annotation is loaded again from the view's current document. If the
 * dismissal reports a change, a note annotation is removed from its page with an undo edit
 * recorded, while any other type has its contents cleared. In every loaded case the annotation is
 * synced to its native object when attached, and the document view refreshes it.
 */
package com.pspdfkit.framework.views.document;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.AnnotationEdits;
import com.pspdfkit.framework.DefaultEditRecorder;
import com.pspdfkit.framework.DocumentContext;
import com.pspdfkit.framework.Edit;
import com.pspdfkit.framework.PresenterContext;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.internal.functions.Functions;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;
import o.AnnotationEditorHandle;

class DocumentAnnotationEditorPresenter implements AnnotationEditRequestListener {

    private final DocumentView documentView;

    private PdfFragment fragment;

    private PresenterContext annotationController;

    DocumentAnnotationEditorPresenter(DocumentView documentView, PdfFragment fragment, PresenterContext annotationController) {
        this.documentView = documentView;
        this.fragment = fragment;
        this.annotationController = annotationController;
    }

    // Reattaches the dismiss callback to an editor that is already showing.
    public void restoreAnnotationEditor() {
        AnnotationEditorHandle editor = AnnotationEditorHandle.restore(this.fragment, this.annotationController);
        // A null result leaves nothing to reattach.
        if(editor != null) {
            editor.dismissListener = new DocumentAnnotationEditorPresenter.AnnotationEditorCallback();
        }
    }

    @Override
    public void onAnnotationEditRequested(Annotation annotation, boolean enterSinglePointEditMode) {
        // A null editor means nothing can be shown for this annotation, so the request ends here.
        AnnotationEditorHandle editor = AnnotationEditorHandle.attach(annotation, this.fragment, this.annotationController);
        if(editor == null) {
            return;
        }

        editor.dismissListener = new DocumentAnnotationEditorPresenter.AnnotationEditorCallback();
        // Shown only when not already added, so a repeated request reuses the open dialog with the
        // new dismiss callback.
        if(!editor.dialog.isAdded()) {
            editor.dialog.show(editor.fragmentManager, "PSPDFKit.AnnotationEditor");
            // Running the pending transactions right away makes the dialog added before this
            // method returns.
            editor.dialog.requireFragmentManager().executePendingTransactions();
        }

    }

    private class AnnotationEditorCallback implements AnnotationEditorHandle.EditorDismissedListener {
        private AnnotationEditorCallback() {
        }

        @Override
        public void onAnnotationEditorDismissed(AnnotationEditorHandle controller, boolean annotationChanged) {
            PdfDocument document = DocumentAnnotationEditorPresenter.this.documentView.getDocument();
            // With no document open, the editor's result is dropped.
            if(document == null) {
                return;
            }

            com.pspdfkit.framework.MiscUtils.checkNotNull(document, "document");
            // The loaded annotation goes to onAnnotationToEditLoaded, a failure is only logged,
            // and completing without an annotation does nothing.
            controller.dialog.getAnnotationObservable((DocumentContext) document).subscribe((annotation) -> {
                this.onAnnotationToEditLoaded(annotationChanged, document, annotation);
            }, this::logMissingAnnotation, Functions.EMPTY_ACTION);
        }

        private void onAnnotationToEditLoaded(boolean annotationChanged, PdfDocument document, Annotation annotation) throws Exception {
            if(annotationChanged) {
                if(annotation.getType() == AnnotationType.NOTE) {
                    PresenterContext settings = DocumentAnnotationEditorPresenter.this.annotationController;
                    // The edit is built and recorded from the annotation before it is removed from
                    // the page.
                    Edit undoableAction = AnnotationEdits.createRemoveEdit(annotation);
                    ((DefaultEditRecorder) settings).record(undoableAction);
                    document.getAnnotationProvider().removeAnnotationFromPage(annotation);
                    // The value read from the annotation's properties, defaulting to
                    // Integer.MIN_VALUE, selects the page layout; a null layout skips the page
                    // step.
                    PageLayout currentPageView = DocumentAnnotationEditorPresenter.this.documentView.getPageLayout(annotation.properties.getInteger(1, Integer.MIN_VALUE).intValue());
                    if(currentPageView != null) {
                        currentPageView.getPageEditor().a();
                    }
                } else {
                    annotation.setContents((String)null);
                }
            }

            // Syncing happens only when the annotation belongs to a document and has a native
            // object.
            if(annotation.internalDocument != null && annotation.internal.getNativeAnnotation() != null) {
                annotation.internal.synchronizeToNativeObjectIfAttached();
            }

            // Runs whether or not the flag was set, so the view always reflects the loaded
            // annotation.
            DocumentAnnotationEditorPresenter.this.documentView.refreshAnnotation(annotation);
        }

        private void logMissingAnnotation(Throwable throwable) throws Exception {
            PdfLog.d("PSPDFKit.AnnotationEditor", throwable, "Annotation to remove was not found!");
        }
    }
}
