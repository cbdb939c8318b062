package com.pspdfkit.annotations;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.AbstractLineAnnotation;

/**
 * Stand-in for the PDF library's public API (not served): a closed shape through several page
 * points, on the tree's line annotation base (points under property 103).
 */
public class PolygonAnnotation extends AbstractLineAnnotation {
    public PolygonAnnotation(int pageIndex, List<PointF> points) {
        super(pageIndex);
        properties.a(103, (Object) new ArrayList<>(points));
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.POLYGON;
    }
}
