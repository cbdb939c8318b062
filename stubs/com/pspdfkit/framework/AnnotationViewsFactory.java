package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy;

/**
 * Stand-in for the PDF library's internals (not served): hands out the views that show
 * annotations over a page and takes them back.
 */
public interface AnnotationViewsFactory {
    /** A view for the annotation, drawn as the strategy says. */
    AnnotationView<?> createOverlay(Annotation annotation, AnnotationOverlayRenderStrategy.Strategy strategy);

    /** Whether the view is of the kind its annotation's strategy asks for (so it can stay). */
    boolean matchesStrategy(AnnotationView<?> view);

    /** Takes the view back (to reuse it). */
    void removeOverlay(AnnotationView<?> view);
}
