package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;

/**
 * Annotation of type {@link AnnotationType#RICHMEDIA}.
 */
public class RichMediaAnnotation extends AbstractAnnotation {

    /**
     * Always RICHMEDIA whatever the native annotation holds, since this class only models that
     * type.
     */
    @Override
    public final AnnotationType getType() {
        return AnnotationType.RICHMEDIA;
    }

    public RichMediaAnnotation(y8 context,
            String objectId,
            NativeAnnotation nativeAnnotation) {
        super(context, objectId, nativeAnnotation);
    }

}
