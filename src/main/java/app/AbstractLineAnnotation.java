/*
 * Base for line-style annotations whose size and bounds come from stored points and line-end
 * types. The points are kept under property key 103 and the two line ends under key 102; each
 * setter writes its value through properties.a and then syncs to the native object. getMinimumSize
 * reads both to grow a 128 by 128 floor around any decorated end. onBoundingBoxChanged builds a
 * matrix from the old and new boxes, applies it to copies of the points, and stores the result
 * without a core sync.
 */
package app;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.framework.AnnotationGeometry;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.h;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.PageGeometry;
import com.pspdfkit.framework.y8;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;
import com.pspdfkit.annotations.Annotation;

public abstract class AbstractLineAnnotation extends Annotation {
    /**
     * Floor for each side of the minimum size, and the whole result when there are fewer than two
     * points.
     */
    private static final Size DEFAULT_SIZE = new Size(128.0f, 128.0f);

    public AbstractLineAnnotation(int i) {
        super(i);
    }

    public AbstractLineAnnotation(y8 environment, NativeAnnotation jniBindingAnnotation) {
        super(environment, jniBindingAnnotation);
    }

    protected AbstractLineAnnotation(h hVar) {
        super(hVar);
    }

    @Override
    public final Size getMinimumSize() {
        ValuePair lineEnds = getLineEnds();
        List points = getPoints();
        // A line end needs its point and a neighbour to be measured, so with zero or one point
        // only the floor is returned.
        if (points == null || points.size() < 2) {
            return DEFAULT_SIZE;
        }
        float resultWidth;
        float halfWidth = AnnotationGeometry.a(this) / 2.0f;
        // Each side is at least 128 and at least three half-widths. For example, AnnotationGeometry.a returning
        // 100 gives 150.
        float width = Math.max(DEFAULT_SIZE.width, halfWidth * 3.0f);
        float height = Math.max(DEFAULT_SIZE.height, halfWidth * 3.0f);
        // Key 101 is read with a default of 1.0 when absent and passed as the last argument of
        // each line-end bounds call.
        float floatValue = this.properties.a(101, Float.valueOf(1.0f)).floatValue();
        if (lineEnds.first != LineEndType.NONE) {
            // The start end is measured from the first point toward the second; sort() makes left
            // and top the smaller values, so width and height are never negative.
            RectF startBounds = AnnotationGeometry.a((PointF) points.get(0), (PointF) points.get(1), (LineEndType) lineEnds.first, floatValue);
            startBounds.sort();
            resultWidth = Math.max(width, startBounds.width());
            height = Math.max(height, startBounds.height());
        } else {
            resultWidth = width;
        }
        if (lineEnds.second != LineEndType.NONE) {
            // The end is measured from the last point toward the one before it, the reverse of the
            // start, and each side keeps the larger of the two ends' extents.
            RectF endBounds = AnnotationGeometry.a((PointF) points.get(points.size() - 1), (PointF) points.get(points.size() - 2), (LineEndType) lineEnds.second, floatValue);
            endBounds.sort();
            resultWidth = Math.max(resultWidth, endBounds.width());
            height = Math.max(height, endBounds.height());
        }
        return new Size(resultWidth, height);
    }

    /**
     * Null or empty storage gives (NONE, NONE); a one-element list gives (first, NONE); any
     * elements after the second are ignored.
     */
    public ValuePair<LineEndType, LineEndType> getLineEnds() {
        List list = (List) this.properties.a(102, ArrayList.class);
        if (list == null || list.size() == 0) {
            LineEndType lineEndType = LineEndType.NONE;
            return new ValuePair<>(lineEndType, lineEndType);
        }
        LineEndType lineEndType2 = (LineEndType) list.get(0);
        LineEndType lineEndType3 = LineEndType.NONE;
        if (list.size() > 1) {
            lineEndType3 = (LineEndType) list.get(1);
        }
        return new ValuePair<>(lineEndType2, lineEndType3);
    }

    public List<PointF> getPoints() {
        List<PointF> list = this.properties.a(103, List.class);
        // Never returns null: with nothing stored it returns a new empty list, which is not
        // written back.
        return list == null ? new ArrayList() : list;
    }

    public void setLineEnds(LineEndType lineEndType, LineEndType lineEndType2) {
        MiscUtils.checkNotNull(lineEndType, "lineEnd1", "Line ends may not be null.");
        MiscUtils.checkNotNull(lineEndType2, "lineEnd2", "Line ends may not be null.");
        // Both ends are always stored as a fresh two-element list, so getLineEnds reads them back
        // in the same order.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(lineEndType);
        arrayList.add(lineEndType2);
        this.properties.a(102, arrayList);
        this.internal.synchronizeToNativeObjectIfAttached();
    }

    public void setPoints(List<PointF> list) {
        MiscUtils.checkNotNull((Object) list, "points");
        this.properties.a(103, list);
        // Uses the two-argument sync, unlike setLineEnds, which calls the no-argument form.
        this.internal.synchronizeToNativeObjectIfAttached(true, true);
    }

    @Override
    public final void onBoundingBoxChanged(RectF rectF, RectF rectF2) {
        super.onBoundingBoxChanged(rectF, rectF2);
        float halfWidth = AnnotationGeometry.a(this) / 2.0f;
        // The caller's rectangles are changed in place, so the opposite inset below puts them back
        // before returning; with half-width 2, a 0..10 box becomes 2..8 by -2..12 for the matrix,
        // then 0..10 again.
        rectF.inset(halfWidth, -halfWidth);
        rectF2.inset(halfWidth, -halfWidth);
        Matrix matrix = PageGeometry.a(rectF, rectF2);
        rectF.inset(-halfWidth, halfWidth);
        rectF2.inset(-halfWidth, halfWidth);
        // An identity matrix means the points need no change, so they are left as stored.
        if (!matrix.isIdentity()) {
            List<PointF> points = getPoints();
            if (points != null && !points.isEmpty()) {
                // Each point is copied into a new PointF, so the objects held in the stored list
                // are never passed to PageGeometry.a.
                ArrayList arrayList = new ArrayList(points.size());
                for (PointF pointF : points) {
                    arrayList.add(new PointF(pointF.x, pointF.y));
                }
                PageGeometry.a(arrayList, matrix);
                this.internal.setPointsWithoutCoreSync(arrayList);
            }
        }
    }
}
