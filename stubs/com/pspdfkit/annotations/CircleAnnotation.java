package com.pspdfkit.annotations;

import android.graphics.RectF;

/** Stand-in for the PDF library's public API (not served): an ellipse filling its box on a page. */
public class CircleAnnotation extends ShapeAnnotation {
    public CircleAnnotation(int pageIndex, RectF boundingBox) {
        super(pageIndex, boundingBox);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.CIRCLE;
    }
}
