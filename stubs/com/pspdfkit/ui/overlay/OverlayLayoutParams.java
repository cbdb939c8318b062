package com.pspdfkit.ui.overlay;

import android.view.ViewGroup;

import com.pspdfkit.utils.PageRect;

/**
 * Stand-in for the PDF library's public API (not served): the layout params of a view laid over a
 * page, under the field names the tree uses (keepSizeOnZoom: the view keeps its size when the
 * page is zoomed; read: where the view sits on its page rect; write: the page rect).
 */
public class OverlayLayoutParams extends ViewGroup.LayoutParams {

    /** Where a view sits on its page rect. */
    public enum LayoutPosition {
        TOP_LEFT,
        CENTER
    }

    /** How the view is sized on its page rect: by the layout (to the rect) or by itself. */
    public enum SizingMode {
        LAYOUT,
        NONE
    }

    public boolean keepSizeOnZoom;
    public SizingMode sizingMode = SizingMode.NONE;
    public LayoutPosition read = LayoutPosition.TOP_LEFT;
    public final PageRect write = new PageRect();
    /** The page rect, under the name other callers use. */
    public final PageRect pageRect = write;

    public OverlayLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }

    /** Params placing the view on the page rect, sized as the mode says. */
    public OverlayLayoutParams(android.graphics.RectF pageRect, SizingMode sizingMode) {
        this();
        write.set(pageRect);
        this.sizingMode = sizingMode;
    }
}
