package com.pspdfkit.utils;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public final class Size {
    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Writes the size as a rect at the origin into rect, and returns it. */
    public android.graphics.RectF toRect(android.graphics.RectF rect) {
        rect.set(0, 0, width, height);
        return rect;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Size)) return false;
        Size s = (Size) o;
        return Float.compare(s.width, width) == 0 && Float.compare(s.height, height) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(width) + Float.floatToIntBits(height);
    }

    @Override
    public String toString() {
        return "Size{" + width + " x " + height + "}";
    }
}
