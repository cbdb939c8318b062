/*
 * Keeps one reusable Path: start clears any earlier outline and moves to a point, and each addArc
 * then extends that same outline with an arc.
 */
package o;

import android.graphics.Path;

/** Builds a shape's outline path (CornerRadiusUpdater). */
public final class PathBuilder {
    public final Path path = new Path();

    public void start(float x, float y, float startAngle, float sweepAngle) {
        path.reset();
        path.moveTo(x, y);
    }

    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        // With forceMoveTo false, a line joins the arc to the current point, so the outline stays
        // one contour.
        path.arcTo(left, top, right, bottom, startAngle, sweepAngle, false);
    }
}
