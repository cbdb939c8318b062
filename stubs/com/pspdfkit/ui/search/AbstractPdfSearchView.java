package com.pspdfkit.ui.search;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF library's public API (not served): the base of the search views, which
 * searches the document for the query typed into it (search keeps the query searched last).
 * Without the engine there is no text to search, so no result is found.
 */
public abstract class AbstractPdfSearchView extends FrameLayout {
    private String query = "";

    protected AbstractPdfSearchView(Context context) {
        super(context);
    }

    public static void search(AbstractPdfSearchView view, String query) {
        view.query = query;
    }
}
