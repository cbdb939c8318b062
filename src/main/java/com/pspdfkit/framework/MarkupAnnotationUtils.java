/*
 * Looks up and merges text markup annotations on a PDF page. findMarkupAnnotation rejects
 * non-markup types, then streams the page's annotations and blocks until matchesMarkup accepts
 * one, returning null when none does. mergeRects folds extra rects into an existing annotation's
 * rects, drops any rect covered by another, and writes the result back with setRects.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;

import io.reactivex.Observable;

import java.util.EnumSet;
import java.util.List;

import com.pspdfkit.annotations.Annotation;
import o.AnnotationBase;
import com.pspdfkit.document.PdfDocument;

/**
 * Utils for finding and merging markup annotations.
 */
public final class MarkupAnnotationUtils {
    /**
     * findMarkupAnnotation accepts only these types; any other type throws before the page is
     * read.
     */
    private static final EnumSet<AnnotationType> markupTypes =
        EnumSet.of(AnnotationType.REDACT, AnnotationType.HIGHLIGHT, AnnotationType.SQUIGGLY, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE);

    /**
     * Finds a markup annotation already existing on the same page with the same type, color and alpha
     * that overlaps the given rects.
     */
    public static AnnotationBase findMarkupAnnotation(PdfDocument p,
                                                        int pageIndex,
                                                        AnnotationType type,
                                                        int color,
                                                        float alpha,
                                                        final List<RectF> rects) {
        // Assert type is correct.
        if (!markupTypes.contains(type)) {
            throw new IllegalArgumentException(String.format("The passed annotation type (%s) is not a markup annotation (%s)",
                    type.toString(), markupTypes.toString()));
        }

        // blockingFirst(null) waits on the calling thread and gives null when no annotation
        // matches.
        return p.getAnnotationProvider().getAnnotationsAsync(pageIndex)
            .flatMap(Observable::fromIterable)
            .filter(x -> matchesMarkup(type, color, alpha, rects, x))
            .cast(AnnotationBase.class)
            .blockingFirst(null);
    }

    private static boolean matchesMarkup(AnnotationType type, int color, float alpha, List<RectF> rects, Annotation x) throws Exception {
        // Check type, color & alpha.
        if (x.getType() != type) {
            return false;
        }
        final AnnotationBase markup = (AnnotationBase) x;
        // Keys 10 and 12 are compared by exact equality with color and alpha, defaulting to 0 and
        // 1f when unset, so an alpha that differs only by float rounding will not match.
        if (markup.properties.get(10, 0) != color) {
            return false;
        }
        if (markup.properties.get(12, 1f) != alpha) {
            return false;
        }
        // Bounding boxes overlap.
        final RectF boundingBox = markup.getBoundingBox((RectF) null);
        boundingBox.sort();

        final RectF markupRect = new RectF();
        // An annotation matches if any given rect overlaps its bounding box, so an empty rects
        // list never matches. RectF.intersects needs positive overlap, so rects that only touch at
        // an edge do not count.
        for (RectF rect : rects) {
            markupRect.set(rect);
            // Just ensure everything is ordered like it should.
            markupRect.sort();
            if (RectF.intersects(markupRect, boundingBox)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Merges rects of markup annotations.
     */
    public static void mergeRects(AnnotationBase markupAnnotation, List<RectF> additionalRects) {
        final List<RectF> mergedRects = MiscUtils.copy(markupAnnotation.getRects());

        mergedRects.addAll(MiscUtils.copy(additionalRects));

        for (RectF rectF : mergedRects) {
            // ensure everything is sorted first it's important.
            rectF.sort();
        }

        // Drops each rect contained in another. Two identical rects contain each other, so the
        // earlier one is removed at i and the later one is kept. After a removal at i, --i with
        // break re-checks the element that slid into slot i.
        for (int i = 0; i < mergedRects.size(); ++i) {
            RectF first = mergedRects.get(i);
            for (int j = i + 1; j < mergedRects.size(); ++j) {
                RectF second = mergedRects.get(j);
                if (second.contains(first)) {
                    mergedRects.remove(i);
                    --i;
                    break;
                } else if (first.contains(second)) {
                    mergedRects.remove(j);
                    --j;
                }
            }
        }

        // sort left top <= bottom; this loop swaps the vertical edges so top holds the larger y
        // and bottom the smaller.
        for (RectF rectF : mergedRects) {
            float swapX = rectF.left;
            float swapY = rectF.bottom;
            if (swapX > rectF.right) {
                rectF.left = rectF.right;
                rectF.right = swapX;
            }
            if (swapY > rectF.top) {
                rectF.bottom = rectF.top;
                rectF.top = swapY;
            }
        }

        markupAnnotation.setRects(mergedRects);
    }
}
