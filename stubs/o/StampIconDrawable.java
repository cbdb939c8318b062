package o;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the note icon of
 * a stamp annotation, at its box's top-right corner.
 */
public class StampIconDrawable extends AnnotationIconDrawable {
    public StampIconDrawable(Drawable icon, Annotation annotation, AnnotationIconConfig config) {
        super(icon, annotation, config);
    }

    @Override
    protected PointF getAnchor(Annotation annotation) {
        android.graphics.RectF box = annotation.getBoundingBox();
        return new PointF(Math.max(box.left, box.right), Math.max(box.top, box.bottom));
    }
}
