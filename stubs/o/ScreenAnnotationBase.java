package o;

import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;

import core.NativeBackedAnnotation;

/**
 * Stand-in for the PDF library's internals (not served): the media annotation base under the name
 * o/ScreenAnnotation gives it (core/MediaAnnotationBase can only be extended in its package).
 */
public abstract class ScreenAnnotationBase extends NativeBackedAnnotation {
    protected ScreenAnnotationBase(y8 document, String resourceId, NativeAnnotation nativeAnnotation) {
        super(document, resourceId, nativeAnnotation);
    }
}
