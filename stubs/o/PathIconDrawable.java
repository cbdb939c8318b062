package o;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;
import java.util.List;

import com.pspdfkit.framework.AnnotationUtils;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the note icon of
 * a freehand, polygon or polyline annotation, at the end of its last line.
 */
public class PathIconDrawable extends AnnotationIconDrawable {
    public PathIconDrawable(Drawable icon, Annotation annotation, AnnotationIconConfig config) {
        super(icon, annotation, config);
    }

    @Override
    protected PointF getAnchor(Annotation annotation) {
        List<PointF> points = AnnotationUtils.getLinePoints(annotation);
        if (!points.isEmpty()) {
            return new PointF(points.get(points.size() - 1).x, points.get(points.size() - 1).y);
        }
        android.graphics.RectF box = annotation.getBoundingBox();
        return new PointF(Math.max(box.left, box.right), Math.max(box.top, box.bottom));
    }
}
