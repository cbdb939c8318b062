package com.pspdfkit.framework;

import android.graphics.Point;

/**
 * Stand-in for the PDF library's internals (not served): a view of a selected annotation that can
 * be resized by its handles, as {@link AnnotationResizer} calls it.
 */
public interface ResizableView {
    /** The eight handles, row by row: top, the two sides, bottom. */
    enum ResizeHandle {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
    }

    /** Where the handle is on screen, or null when the view shows none. */
    Point getHandlePosition(ResizeHandle handle);

    float getZoomScale();

    void invalidate();
}
