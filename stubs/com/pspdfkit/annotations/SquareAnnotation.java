package com.pspdfkit.annotations;

import android.graphics.RectF;

/** Stand-in for the PDF library's public API (not served): a box on a page. */
public class SquareAnnotation extends ShapeAnnotation {
    public SquareAnnotation(int pageIndex, RectF boundingBox) {
        super(pageIndex, boundingBox);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.SQUARE;
    }
}
