package com.pspdfkit.framework;

import android.graphics.Matrix;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): what makes an annotation from a drawn
 * shape, or writes the shape into an existing annotation.
 */
public interface AnnotationWriter {
    /** The annotation for the shape on the page, or null when it makes none. */
    Annotation createAnnotation(int pageIndex, Matrix pointTransformationMatrix, float pdfScale);

    /** Writes the shape into the annotation; true when it changed. */
    boolean applyAnnotation(Annotation annotation, Matrix pointTransformationMatrix, float pdfScale);
}
