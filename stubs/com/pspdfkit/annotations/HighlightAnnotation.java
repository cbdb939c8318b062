package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.List;

import o.TextMarkup;

/**
 * Stand-in for the PDF library's public API (not served): a highlight over text, a text markup
 * (o.TextMarkup) whose marked rectangles and text come from the tree's markup base.
 */
public final class HighlightAnnotation extends TextMarkup {
    public HighlightAnnotation(int pageIndex, List<RectF> rects) {
        super(pageIndex);
        setRects(rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.HIGHLIGHT;
    }
}
