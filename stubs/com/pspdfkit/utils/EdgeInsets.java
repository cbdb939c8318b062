package com.pspdfkit.utils;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public final class EdgeInsets {
    public final float top;
    public final float left;
    public final float bottom;
    public final float right;

    public EdgeInsets() {
        this(0f, 0f, 0f, 0f);
    }

    public EdgeInsets(float top, float left, float bottom, float right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
