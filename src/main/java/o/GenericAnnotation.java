/*
 * Annotation subclass whose type is resolved once at construction from the properties object and
 * then returned unchanged by getType; bounding-box changes are ignored.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;
import com.pspdfkit.annotations.Annotation;

public final class GenericAnnotation extends Annotation {
    private final AnnotationType annotationType;

    public GenericAnnotation(y8 properties, NativeAnnotation nativeAnnotation) {
        super(properties, nativeAnnotation);
        // The type is stored as the ordinal of AnnotationType
        this.annotationType = AnnotationType.values()[properties.d0()];
    }

    @Override
    public final AnnotationType getType() {
        return this.annotationType;
    }

    @Override
    public final void onBoundingBoxChanged(RectF first, RectF second) {
    }
}
