package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.PdfFragment;

import o.AnnotationInspectorBinding;
import o.AnnotationListeners;

/**
 * Stand-in for the PDF library's public API (not served): the controller of the annotation
 * editing mode, which the mode's toolbar is bound to while an annotation is selected. Its members
 * are the ones the tree's editing toolbar calls. The library's viewer makes it when an annotation
 * is selected; the viewer fragment stand-in never starts a mode (its document load fails at the
 * licence).
 */
public interface AnnotationEditingController {
    PdfFragment getFragment();

    PdfConfiguration getConfiguration();

    AnnotationListeners getAnnotationManager();

    Annotation getCurrentlySelectedAnnotation();

    void deleteCurrentlySelectedAnnotation();

    void showAnnotationEditor(Annotation annotation);

    void toggleAnnotationInspector();

    boolean shouldDisplayPicker();

    boolean shouldDisplayPlayAudioButton();

    boolean shouldDisplayRecordAudioButton();

    void enterAudioPlaybackMode();

    void enterAudioRecordingMode();

    /** Ends the editing mode (the viewer's active mode). */
    default void exitActiveMode() {
        getFragment().exitCurrentlyActiveMode();
    }

    /** Records the annotation's move in its page's drawing order, for undo. */
    void recordAnnotationZIndexEdit(Annotation annotation, int oldZIndex, int newZIndex);

    /** Writes the selected annotation's changes to the document. */
    void saveCurrentlySelectedAnnotation();

    /** Brings the annotation being edited on the page into view. */
    void showEditedAnnotationPositionOnThePage(int pageIndex);

    /** Starts and stops recording the selected sound annotation. */
    void startRecording();

    void stopRecording();

    void bindAnnotationInspectorController(AnnotationInspectorBinding inspectorController);

    void unbindAnnotationInspectorController();
}
