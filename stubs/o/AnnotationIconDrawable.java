package o;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the note icon
 * drawn beside an annotation that carries a note, at the annotation's anchor point (which the
 * kinds of annotation place), following the page's matrix.
 */
public abstract class AnnotationIconDrawable extends PageDrawable {
    public final Annotation annotation;
    private final Drawable icon;
    private final AnnotationIconConfig config;
    private final PointF anchor = new PointF();
    private final float[] point = new float[2];

    protected AnnotationIconDrawable(Drawable icon, Annotation annotation, AnnotationIconConfig config) {
        this.icon = icon;
        this.annotation = annotation;
        this.config = config;
        refresh();
    }

    /** The point of the annotation (in PDF points) the icon sits at. */
    protected abstract PointF getAnchor(Annotation annotation);

    /** Reads the annotation's anchor point again. */
    public void refresh() {
        anchor.set(getAnchor(annotation));
        invalidateSelf();
    }

    /** Lets go of the page the icon was drawn on. */
    public void release() {
        setCallback(null);
    }

    @Override
    public void draw(Canvas canvas) {
        point[0] = anchor.x;
        point[1] = anchor.y;
        getTransformation().mapPoints(point);
        int left = Math.round(point[0]);
        int top = Math.round(point[1]) - config.iconSize;
        icon.setBounds(left, top, left + config.iconSize, top + config.iconSize);
        icon.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
