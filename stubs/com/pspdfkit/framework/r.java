package com.pspdfkit.framework;

/**
 * Stand-in for a PDF library internal: a reference to an annotation, as o.HideActionData lists
 * them.
 */
public interface r {
}
