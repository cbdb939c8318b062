package o;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;
import java.util.List;

import com.pspdfkit.framework.AnnotationUtils;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the note icon of
 * a line annotation, at its end point.
 */
public class LineIconDrawable extends AnnotationIconDrawable {
    public LineIconDrawable(Drawable icon, Annotation annotation, AnnotationIconConfig config) {
        super(icon, annotation, config);
    }

    @Override
    protected PointF getAnchor(Annotation annotation) {
        List<PointF> points = AnnotationUtils.getLinePoints(annotation);
        if (points.size() == 2 && points.get(1) != null) {
            return new PointF(points.get(1).x, points.get(1).y);
        }
        android.graphics.RectF box = annotation.getBoundingBox();
        return new PointF(Math.max(box.left, box.right), Math.max(box.top, box.bottom));
    }
}
