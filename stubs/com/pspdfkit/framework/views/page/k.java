package com.pspdfkit.framework.views.page;

import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.views.document.DocumentView;

import o.ViewBinder;

/**
 * Stand-in for the PDF library's internals (not served): the binding of a page view to its page
 * of the document: while bound, the page view hears of the document's annotation changes.
 */
public class k implements ViewBinder<PageView> {
    private final DocumentView documentView;
    private final ha document;
    private final int pageIndex;

    public k(DocumentView documentView, ha document, int pageIndex) {
        this.documentView = documentView;
        this.document = document;
        this.pageIndex = pageIndex;
    }

    @Override
    public void bind(PageView view) {
        document.getAnnotationProvider().addOnAnnotationUpdatedListener(view);
    }

    @Override
    public void unbind(PageView view) {
        document.getAnnotationProvider().removeOnAnnotationUpdatedListener(view);
    }
}
