package com.pspdfkit.ui.rendering;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's public API (not served): how an annotation's overlay is drawn,
 * as com.pspdfkit.framework.AnnotationOverlayProvider names its strategies.
 */
public interface AnnotationOverlayRenderStrategy {
    Strategy getOverlayRenderStrategy(Annotation annotation);

    enum Strategy {
        AP_STREAM_RENDERING,
        PLATFORM_RENDERING
    }
}
