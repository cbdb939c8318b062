/*
 * Screen annotation built from a document, a file string and a native annotation; it reports its
 * type as SCREEN and is marked touchable.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;

/**
 * Represents a screen annotation.
 */
public class ScreenAnnotation extends ScreenAnnotationBase implements common.TouchableAnnotation {

    public ScreenAnnotation(y8 document, String file, NativeAnnotation nativeAnnotation) {
        super(document, file, nativeAnnotation);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.SCREEN;
    }
}
