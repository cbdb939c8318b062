/*
 * Widget-type annotation that keeps its action and integer value in the inherited property store
 * under numeric keys. An optional image resource is attached at construction.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.AnnotationImageContent;
import com.pspdfkit.framework.ViewerUtils;
import com.pspdfkit.framework.y8;
import com.pspdfkit.annotations.Annotation;

public class WidgetAnnotation extends Annotation
{
    public WidgetAnnotation(final y8 parent, final String imageResourceName, final NativeAnnotation nativeAnnotation) {
        super(parent, nativeAnnotation);
        // With no resource name, no image content is attached and the annotation relies only on
        // its native data.
        if (imageResourceName != null) {
            resourceHolder.setAnnotationResource(new AnnotationImageContent(this, imageResourceName));
        }
    }

    /** The action the widget runs when pressed (property 4100), or null. */
    public com.pspdfkit.annotations.actions.Action getAction() {
        return this.properties.a(4100, com.pspdfkit.annotations.actions.Action.class);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.WIDGET;
    }

    @Override
    public final void setValue(final int n) {
        // Stored under property 13 after conversion through ViewerUtils.d.
        this.properties.a(13, ViewerUtils.d(n));
    }

    @Override
    public final int getValue() {
        // Reads back what setValue stored under property 13; an unset value reads as 0.
        return this.properties.a(13, 0);
    }
}
