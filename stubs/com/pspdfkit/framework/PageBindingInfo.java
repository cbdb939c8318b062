package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): how the pages of a document pair into
 * spreads, as the spread scroll handler calls it.
 */
public interface PageBindingInfo {
    /** The spread that shows the page. */
    int toSpreadIndex(int pageIndex);

    /** The page's position in the layout. */
    int toLayoutPosition(int pageIndex);
}
