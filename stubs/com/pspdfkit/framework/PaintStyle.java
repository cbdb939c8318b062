package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the colours and sizes the viewer draws
 * selections, resize guides and link highlights with (the library reads them from its theme; here
 * they are the defaults below).
 */
public final class PaintStyle {
    /** Colour of the guide line and its stroke width, in pixels. */
    public final int color;
    public final float strokeWidth;
    /** How far a guide line reaches past its ends, and the size of a resize handle, in pixels. */
    public final float offset;
    public final float handleSize;
    /** Fill and outline of a link highlight, normal and while pressed. */
    public final int fillColor;
    public final int strokeColor;
    public final int focusedFillColor;
    public final int focusedStrokeColor;

    public PaintStyle(int color, float strokeWidth, float offset, float handleSize, int fillColor, int strokeColor,
            int focusedFillColor, int focusedStrokeColor) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.offset = offset;
        this.handleSize = handleSize;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.focusedFillColor = focusedFillColor;
        this.focusedStrokeColor = focusedStrokeColor;
    }
}
