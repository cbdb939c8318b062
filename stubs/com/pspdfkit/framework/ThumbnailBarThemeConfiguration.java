package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the thumbnail bar's look, which the
 * library reads from its theme; the members ThumbnailBarLayout reads (the size of a thumbnail in
 * pixels, and whether its width follows the page's aspect ratio instead).
 */
public final class ThumbnailBarThemeConfiguration {
    public final int thumbnailWidth;
    public final int thumbnailHeight;
    public final boolean usePageAspectRatio;

    public ThumbnailBarThemeConfiguration(int thumbnailWidth, int thumbnailHeight, boolean usePageAspectRatio) {
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
        this.usePageAspectRatio = usePageAspectRatio;
    }
}
