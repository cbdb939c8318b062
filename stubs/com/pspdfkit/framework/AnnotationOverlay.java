package com.pspdfkit.framework;

/**
 * Stand-in for a PDF library internal: an annotation's overlay view, as com.pspdfkit.framework.AnnotationOverlayProvider
 * hands them out and takes them back.
 */
public interface AnnotationOverlay {
}
