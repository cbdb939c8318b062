package com.pspdfkit.framework;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.PdfVersion;

/**
 * Stand-in for the PDF library's internals (not served): the library's own view of an open
 * document, the type its internals take where the public API hands out a {@link PdfDocument}
 * (callers cast one to the other); the same internal document that other files name {@link ha}.
 * Members are added as their callers come into the build.
 */
public interface DocumentContext extends ha {
    /** The scheduler the document's work runs on, at the given priority. */
    io.reactivex.Scheduler getScheduler(int priority);

    /** The password the document was opened with, or null. */
    String getPassword();

    PdfVersion getPdfVersion();

    /** The index of the source that a page comes from: the first, for a page of the document. */
    default int getDocumentProviderIndex(int pageIndex) {
        return pageIndex >= 0 && pageIndex < getPageCount() ? 0 : -1;
    }

    @Override
    default int c(int pageIndex) {
        return getDocumentProviderIndex(pageIndex);
    }

    /** A save of the document with its default options. */
    default SaveOptions getDefaultDocumentTask(boolean incremental) {
        return new SaveOptions(incremental);
    }

    /**
     * Saves the document with the options; true once saved. The stand-in engine holds no open
     * document, so there is nothing to save.
     */
    default io.reactivex.Single<Boolean> process(SaveOptions options) {
        return io.reactivex.Single.error(new IllegalStateException("The engine has no open document to save"));
    }
}
