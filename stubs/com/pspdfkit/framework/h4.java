package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the events of a
 * shape being drawn.
 */
public final class h4 {
    private h4() {
    }

    /** Told when a drawn shape is finished. */
    public interface a {
        void a(AnnotationAppearance shape);
    }
}
