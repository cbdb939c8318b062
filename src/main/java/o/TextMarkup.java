/*
 * Base for text markup annotations that reads the document text lying under the annotation's
 * rects; resizing is ignored, and construction is left to AnnotationBase.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.framework.h;
import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;

import java.util.Collections;
import java.util.List;

public abstract class TextMarkup extends AnnotationBase {
    protected TextMarkup(int pageIndex) {
        super(pageIndex);
    }

    public TextMarkup(h source) {
        super(source);
    }

    protected TextMarkup(y8 annotationsListener, NativeAnnotation annotation) {
        super(annotationsListener, annotation);
    }

    @Override
    public final void resize(RectF previousBounds, RectF newBounds) {
    }

    public final String getHighlightedText() {
        // An annotation without an internal document or native annotation yields an empty string.
        if (!(this.internalDocument != null && this.nativeHolder.getNativeAnnotation() != null)) {
            return "";
        }
        ha document = this.internalDocument;
        int pageIndex = this.properties.a(1, Integer.MIN_VALUE).intValue();
        List<RectF> rects = getRects();
        // If the page property is unset (Integer.MIN_VALUE) or there are no rects, document.a
        // receives an empty list instead of the page lookup.
        return document.a(this.properties.a(1, Integer.MIN_VALUE).intValue() != Integer.MIN_VALUE && !rects.isEmpty()
                ? document.a(pageIndex, rects, false) : Collections.emptyList());
    }
}
