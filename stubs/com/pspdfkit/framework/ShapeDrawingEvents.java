package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the events of a
 * shape being drawn.
 */
public final class ShapeDrawingEvents {
    private ShapeDrawingEvents() {
    }

    /** Told when a drawn shape is finished. */
    public interface a {
        void a(AnnotationAppearance shape);
    }
}
