package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.utils.PageRect;

/**
 * Stand-in for the PDF library's internals (not served): the view of a tappable annotation on a
 * page (its place on screen and its press states). A plain annotation is drawn with the page, so
 * its view draws no highlight and handles no tap; link views extend it.
 */
public class AnnotationHighlighter {
    protected final Annotation annotation;
    protected final PageRect annotationView;

    public AnnotationHighlighter(Annotation annotation) {
        this.annotation = annotation;
        this.annotationView = new PageRect(annotation.getBoundingBox());
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public PageRect getPageRect() {
        return annotationView;
    }

    /** Places the view under the page's PDF-to-view matrix. */
    public void updatePosition(Matrix pdfToViewMatrix) {
        annotationView.updatePageRect(pdfToViewMatrix);
    }

    /** Draws the view's highlight; a plain annotation has none. */
    public void draw(Context context, Canvas canvas) {
    }

    /** A tap on the view; true when handled. */
    public boolean onTap() {
        return false;
    }

    /** A press on the view; true when its look changed. */
    public boolean onPress() {
        return false;
    }

    /** The press ended; true when its look changed. */
    public boolean onFocusLost() {
        return false;
    }

    /** The press was cancelled; true when its look changed. */
    public boolean onCancel() {
        return false;
    }
}
