package com.pspdfkit.framework;

/**
 * A view of the viewer's pages that lets go of what it holds (bitmaps, children's content) when it
 * is recycled.
 */
public interface Recyclable {
    void recycle();
}
