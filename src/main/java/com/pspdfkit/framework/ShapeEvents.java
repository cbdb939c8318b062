package com.pspdfkit.framework;

/**
 * A shape that the viewer draws onto a page bitmap in the background, with how far its drawing has
 * come: drawn while in progress, done once the drawing pass ended, rendered once the bitmap shows.
 */
public interface ShapeEvents {
    enum RenderState {
        IN_PROGRESS,
        DONE,
        RENDERED
    }

    RenderState getRenderState();

    void setRenderState(RenderState renderState);

    /** Draws the shape with the paints, through the page's matrix at the scale. */
    void draw(android.graphics.Canvas canvas, android.graphics.Paint fillPaint, android.graphics.Paint strokePaint,
            android.graphics.Matrix pdfToViewMatrix, float scale);
}
