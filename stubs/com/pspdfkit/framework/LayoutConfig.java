package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the page order of a document layout,
 * mapping between a page's position in the layout and its page number, as the scrollers call it
 * (under two names each).
 */
public interface LayoutConfig {
    int getPageNumberForIndex(int index);

    int getIndexForPage(int pageNumber);

    /** The page's position in the layout: getIndexForPage under the paged scroller's name. */
    default int toPosition(int pageNumber) {
        return getIndexForPage(pageNumber);
    }

    /** The page at a layout position: getPageNumberForIndex under the paged scroller's name. */
    default int fromPosition(int index) {
        return getPageNumberForIndex(index);
    }
}
