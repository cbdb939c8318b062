package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

/**
 * Stand-in for a PDF library internal: the base of the freehand (ink) tool, with its settings and
 * variant, the creation controller and document it draws for (none until a creation mode starts,
 * which the licence doesn't grant) and the ink annotation being drawn. Its hooks are called as
 * the drawing goes on: touches move, lines are cleared, an annotation's lines are ready or it is
 * created; the kinds of ink tool react to them.
 */
public abstract class InkAnnotationHandler {
    protected final AnnotationToolSettings settings;
    protected final AnnotationToolVariant variant;
    protected AnnotationCreationController controller;
    protected PdfDocument document;
    protected InkAnnotation currentAnnotation;

    protected InkAnnotationHandler(AnnotationToolSettings settings, AnnotationToolVariant variant) {
        this.settings = settings;
        this.variant = variant;
    }

    public abstract AnnotationTool getAnnotationTool();

    public abstract AnnotationType2 getAnnotationType();

    /** The lines were cleared (erased). */
    protected void onCleared() {
    }

    /** The drawn annotation's lines are ready. */
    protected void onAnnotationDataReady(InkAnnotation drawnAnnotation) {
        currentAnnotation = drawnAnnotation;
    }

    /** A touch moved to the point (in screen pixels). */
    protected void onTouchMove(float screenX, float screenY) {
    }

    /** The annotation was added to its page. */
    public void onAnnotationCreated(Annotation annotation) {
        if (annotation instanceof InkAnnotation) {
            currentAnnotation = (InkAnnotation) annotation;
        }
    }
}
