package com.pspdfkit.framework;

import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy;

import com.pspdfkit.annotations.Annotation;

/**
 * The AnnotationOverlay returned by the first method is the type the other two accept.
 */
public interface AnnotationOverlayProvider
{
    AnnotationOverlay a(final Annotation annotation, final AnnotationOverlayRenderStrategy.Strategy strategy);
    
    void a(final AnnotationOverlay overlay);
    
    boolean b(final AnnotationOverlay overlay);
}
