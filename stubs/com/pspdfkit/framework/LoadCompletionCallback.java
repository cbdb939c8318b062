package com.pspdfkit.framework;

import android.net.Uri;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.ui.PdfFragment;

import io.reactivex.functions.Consumer;

/**
 * Stand-in for the PDF library's internals (not served): takes the written embedded file (its uri)
 * of an EmbeddedFileAction and has the action's viewer fragment open it, at the action's page.
 */
final class LoadCompletionCallback implements Consumer<Object> {
    private final EmbeddedFileAction action;
    private final int pageIndex;

    LoadCompletionCallback(EmbeddedFileAction action, int pageIndex) {
        this.action = action;
        this.pageIndex = pageIndex;
    }

    @Override
    public void accept(Object writtenFile) {
        PdfFragment fragment = action.getFragment();
        fragment.setCustomPdfSource(new DocumentSource((Uri) writtenFile, null, null));
        fragment.setPageIndex(pageIndex);
    }
}
