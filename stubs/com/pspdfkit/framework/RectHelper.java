package com.pspdfkit.framework;

import android.graphics.RectF;

/**
 * Stand-in for the PDF library's internals (not served): a rect given as a base rect and the
 * change dragged onto each edge; the edges read through it are base plus change, so writing into
 * the delta rect moves them. Page rects grow upward (top above bottom).
 */
final class RectHelper {
    private RectF baseRect = new RectF();
    private RectF deltaRect = new RectF();

    void set(RectF base, RectF delta) {
        this.baseRect = base;
        this.deltaRect = delta;
    }

    RectF getBaseRect() {
        return baseRect;
    }

    RectF getDeltaRect() {
        return deltaRect;
    }

    float getLeft() {
        return baseRect.left + deltaRect.left;
    }

    float getTop() {
        return baseRect.top + deltaRect.top;
    }

    float getRight() {
        return baseRect.right + deltaRect.right;
    }

    float getBottom() {
        return baseRect.bottom + deltaRect.bottom;
    }

    float getWidth() {
        return Math.abs(getRight() - getLeft());
    }

    float getHeight() {
        return Math.abs(getTop() - getBottom());
    }
}
