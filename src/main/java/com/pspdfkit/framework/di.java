package com.pspdfkit.framework;

import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy;

import com.pspdfkit.annotations.Annotation;

/**
 * The ai returned by the first method is the type the other two accept.
 */
public interface di
{
    ai a(final Annotation annotation, final AnnotationOverlayRenderStrategy.Strategy strategy);
    
    void a(final ai overlay);
    
    boolean b(final ai overlay);
}
