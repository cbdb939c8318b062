package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): a page of the outline view's pager
 * (outline, bookmarks, annotations, document info), with the id of its button in the tab bar
 * (OutlinePagerTabView).
 */
public interface OutlineTab {
    int getTabButtonId();
}
