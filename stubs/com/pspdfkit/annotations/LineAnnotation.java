package com.pspdfkit.annotations;

import android.graphics.PointF;

import java.util.Arrays;
import java.util.List;

import app.AbstractLineAnnotation;
import app.ValuePair;

/**
 * Stand-in for the PDF library's public API (not served): a straight line between two page
 * points, on the tree's line annotation base (points under property 103, ends under 102).
 */
public class LineAnnotation extends AbstractLineAnnotation {
    public LineAnnotation(int pageIndex, PointF start, PointF end) {
        super(pageIndex);
        properties.a(103, (Object) Arrays.asList(start, end));
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.LINE;
    }

    /** The line's start and end point. */
    public ValuePair<PointF, PointF> getEndpoints() {
        List<PointF> points = getPoints();
        return new ValuePair<>(points.size() > 0 ? points.get(0) : null, points.size() > 1 ? points.get(1) : null);
    }

    public void setEndpoints(PointF start, PointF end) {
        properties.a(103, (Object) Arrays.asList(start, end));
        internal.synchronizeToNativeObjectIfAttached(true, true);
    }
}
