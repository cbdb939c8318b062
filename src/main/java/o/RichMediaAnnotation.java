package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;

/**
 * Annotation of type {@link AnnotationType#RICHMEDIA}.
 */
public class RichMediaAnnotation extends AbstractAnnotation implements ActionAnnotation, common.TouchableAnnotation {

    /**
     * Always RICHMEDIA whatever the native annotation holds, since this class only models that
     * type.
     */
    @Override
    public final AnnotationType getType() {
        return AnnotationType.RICHMEDIA;
    }

    /** The action the annotation runs (property 4100), or null. */
    @Override
    public com.pspdfkit.annotations.actions.Action getAction() {
        return properties.a(4100, com.pspdfkit.annotations.actions.Action.class);
    }

    /**
     * The address of the embedded media file once the engine has written it out (property 7003),
     * Uri.EMPTY while it has not.
     */
    public android.net.Uri getFileUri(android.content.Context context, com.pspdfkit.document.PdfDocument document) {
        String path = properties.a(7003, String.class);
        return path != null ? android.net.Uri.fromFile(new java.io.File(path)) : android.net.Uri.EMPTY;
    }

    public RichMediaAnnotation(y8 context,
            String objectId,
            NativeAnnotation nativeAnnotation) {
        super(context, objectId, nativeAnnotation);
    }

}
