package com.pspdfkit.framework;

import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy;

import o.nextTextValue;

/**
 * The ai returned by the first method is the type the other two accept.
 */
public interface di
{
    ai a(final nextTextValue annotation, final AnnotationOverlayRenderStrategy.Strategy strategy);
    
    void a(final ai overlay);
    
    boolean b(final ai overlay);
}
