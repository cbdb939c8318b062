package com.pspdfkit.framework.views.page;

import android.graphics.Rect;
import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): where a page's annotations are drawn,
 * and whether one lies outside the part of the page on screen.
 */
public class AnnotationRenderingCoordinator {
    private final PageLayout pageLayout;

    AnnotationRenderingCoordinator(PageLayout pageLayout) {
        this.pageLayout = pageLayout;
    }

    /** Whether some of the annotation lies outside the part of the page on screen. */
    public boolean f(Annotation annotation) {
        RectF box = new RectF();
        pageLayout.getPdfToViewTransformation(null).mapRect(box, annotation.getBoundingBox());
        Rect visible = pageLayout.getLocalVisibleRect();
        return !new RectF(visible).contains(box);
    }
}
