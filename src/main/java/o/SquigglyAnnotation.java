/*
 * Each of the three constructors delegates to AnnotationBase; only the one taking a list of
 * rectangles does anything more.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.h;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;

import java.util.List;

/**
 * Markup annotation whose type is always SQUIGGLY; everything else comes from
 * AnnotationBase.
 */
public final class SquigglyAnnotation extends AnnotationBase {
    @Override
    public final AnnotationType getType() {
        return AnnotationType.SQUIGGLY;
    }

    public SquigglyAnnotation(int i, List<RectF> list) {
        super(i);
        // Runs after super(i) completes, so the base state exists before the rectangles are
        // stored.
        setRects(list);
    }

    public SquigglyAnnotation(y8 document, NativeAnnotation nativeAnnotation) {
        super(document, nativeAnnotation);
    }

    public SquigglyAnnotation(h properties) {
        super(properties);
    }
}
