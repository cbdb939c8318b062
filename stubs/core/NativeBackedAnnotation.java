package core;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;

/**
 * Stand-in for the PDF library's internals (not served): the base of annotations that the engine
 * reads with a resource of their own (media, screen, rich media), named by its id. The stand-in
 * engine reads no annotations, so none is made.
 */
public abstract class NativeBackedAnnotation extends Annotation {
    protected NativeBackedAnnotation(y8 document, String resourceId, NativeAnnotation nativeAnnotation) {
        super(document, nativeAnnotation);
    }
}
