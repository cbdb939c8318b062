package com.pspdfkit.annotations;

import android.graphics.RectF;

/**
 * Stand-in for the PDF library's public API (not served): the base of the box and circle
 * annotations, a shape filling its box.
 */
public abstract class ShapeAnnotation extends Annotation {
    protected ShapeAnnotation(int pageIndex, RectF boundingBox) {
        super(pageIndex);
        setBoundingBox(boundingBox);
    }
}
