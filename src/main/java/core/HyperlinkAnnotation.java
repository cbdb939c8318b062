/*
 * A LINK-type annotation that can be built from a property set, from a document and native
 * annotation, or from a page index. Its tap action is read from the property store.
 */
package core;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.framework.h;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;
import com.pspdfkit.annotations.Annotation;

public class HyperlinkAnnotation extends Annotation implements o.ActionAnnotation, common.TouchableAnnotation {
    public HyperlinkAnnotation(h annotationProperties) {
        super(annotationProperties);
    }

    @Override
    public AnnotationType getType() {
        // Every instance reports LINK, whatever constructor built it.
        return AnnotationType.LINK;
    }

    public HyperlinkAnnotation(y8 document, NativeAnnotation nativeAnnotation) {
        super(document, nativeAnnotation);
    }

    /**
     * Creates an annotation on the given page with no properties set here.
     */
    public HyperlinkAnnotation(int pageIndex) {
        super(pageIndex);
    }

    /** The action the link runs when tapped (property 4100), or null. */
    @Override
    public Action getAction() {
        return properties.a(4100, Action.class);
    }

    /**
     * Bounding-box changes are ignored, so nothing here reacts to a move or resize.
     */
    @Override
    public final void onBoundingBoxChanged(RectF sourceBbox, RectF targetBbox) {
    }
}
