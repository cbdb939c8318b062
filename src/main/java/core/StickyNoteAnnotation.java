/*
 * A NOTE-type annotation that can be built from explicit values, a document and native annotation,
 * or a property set. It cannot be resized and ignores bounding-box changes.
 */
package core;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.h;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;
import com.pspdfkit.annotations.Annotation;

public class StickyNoteAnnotation extends Annotation {
    /**
     * The rect and contents must be non-null. Creator is stored without a check.
     */
    public StickyNoteAnnotation(int pageIndex, RectF rectF, String contents, String creator) {
        super(pageIndex);
        MiscUtils.checkNotNull(rectF, "annotationRect");
        MiscUtils.checkNotNull(contents, "contents");
        this.properties.a(9, rectF);
        this.properties.a(3, contents);
        this.properties.a(4000, creator);
        this.properties.a(4001, Boolean.valueOf(false));
    }

    @Override
    public final boolean isResizable() {
        // Notes keep a fixed size, so resizing is always refused.
        return false;
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.NOTE;
    }

    @Override
    protected final Annotation createCopy() {
        // The copy gets a new property set built from this annotation's native properties, and its
        // delegate is then prepared for copying before it is returned.
        Annotation annotation = new StickyNoteAnnotation(new h(this.nativeDelegate.getProperties()));
        annotation.nativeDelegate.prepareForCopy();
        return annotation;
    }

    /**
     * Bounding-box changes are ignored.
     */
    @Override
    public final void onBoundingBoxChanged(RectF sourceBbox, RectF targetBbox) {
    }

    public StickyNoteAnnotation(y8 document, NativeAnnotation nativeAnnotation) {
        super(document, nativeAnnotation);
    }

    public StickyNoteAnnotation(h annotationProperties) {
        super(annotationProperties);
    }
}
