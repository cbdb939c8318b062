package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.List;

import o.AnnotationBase;

/**
 * Stand-in for the PDF library's public API (not served): a highlight over text, its marked
 * rectangles kept by the tree's markup base (o.AnnotationBase). The marked text is what the
 * document reader put there; the stand-in engine reads none, so it is null unless set.
 */
public final class HighlightAnnotation extends AnnotationBase {
    public HighlightAnnotation(int pageIndex, List<RectF> rects) {
        super(pageIndex);
        setRects(rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.HIGHLIGHT;
    }

    /** The text under the highlight (property 6), or null. */
    public String getHighlightedText() {
        return properties.a(6, String.class);
    }
}
