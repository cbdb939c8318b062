package com.pspdfkit.framework;

import android.graphics.Matrix;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): the base of the wrappers of a drawing
 * being drawn, which take an annotation's style (colour, alpha, line width) into the drawing.
 */
public class AnnotationWrapper<T extends InkAnnotationInternal> {
    protected final T wrapped;

    public AnnotationWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    /** Takes the annotation's style into the drawing; true when it changed. */
    public boolean setAnnotation(Annotation annotation, Matrix pointTransformationMatrix, float pdfScale, boolean animated) {
        int color = annotation.getColor();
        int alpha = Math.round(annotation.properties.a(12, 1f) * 255);
        float strokeWidth = annotation.properties.a(101, 1f);
        boolean changed = wrapped.getColor() != color || wrapped.getAlpha() != alpha || wrapped.getStrokeWidth() != strokeWidth;
        wrapped.setColor(color);
        wrapped.setAlpha(alpha);
        wrapped.setStrokeWidth(strokeWidth);
        wrapped.setReadOnly(annotation.isLocked());
        return changed;
    }

    public void onStateChanged(ShapeEvents.RenderState state) {
        wrapped.onStateChanged(state);
    }
}
