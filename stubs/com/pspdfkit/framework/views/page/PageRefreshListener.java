package com.pspdfkit.framework.views.page;

/**
 * Stand-in for the PDF library's internals (not served): told when a page's rendering changed
 * (the document view renders the page again).
 */
public interface PageRefreshListener {
    void onPageChanged(int pageIndex);
}
