package o;

import internal.PreviewOptions;

/**
 * Stand-in for the PDF library's internals (not served): the render options of a page view, the
 * common options plus whether search results are highlighted, the paper colour and whether colours
 * are inverted (under the names the code reads).
 */
public class PageRenderOptions extends PreviewOptions {
    public boolean MediaBrowserCompat$SearchResultReceiver = true;
    /** The paper colour. */
    public int paperColor = android.graphics.Color.WHITE;
    /** Whether the page's colours are inverted. */
    public boolean invertColors;
}
