/*
 * An abstract base for media annotations. It passes the document, a type string and the native
 * annotation straight to the native-backed superclass.
 */
package core;

import com.pspdfkit.annotations.MediaWindowType;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;

public abstract class MediaAnnotationBase extends NativeBackedAnnotation {
    private static final MediaWindowType USE_ANNOTATION_RECTANGLE = MediaWindowType.USE_ANNOTATION_RECTANGLE;

    MediaAnnotationBase(y8 document, String type, NativeAnnotation annotation) {
        super(document, type, annotation);
    }
}
