package com.pspdfkit.framework;

/**
 * Stand-in for a PDF library internal: a reference to an annotation, as o.HideActionData lists
 * them: its page and its object number there.
 */
public interface r {
    int getPageIndex();

    int getObjectNumber();
}
