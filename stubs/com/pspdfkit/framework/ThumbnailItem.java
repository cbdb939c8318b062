package com.pspdfkit.framework;

import com.pspdfkit.utils.Size;

/**
 * Stand-in for the PDF library's internals (not served): one thumbnail of the thumbnail bar, as
 * ThumbnailBarLayout places it (its page, its offset along the bar in pixels, its size).
 */
public final class ThumbnailItem {
    public final int pageIndex;
    public final int offset;
    public final Size size;

    public ThumbnailItem(int pageIndex, int offset, Size size) {
        this.pageIndex = pageIndex;
        this.offset = offset;
        this.size = size;
    }
}
