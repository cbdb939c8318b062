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
    /** The document's annotations, as the library's own cache of them. */
    @Override
    AnnotationCache getAnnotationProvider();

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

    /**
     * Renders the page into the bitmap (through the page cache when one is given); false when the
     * render did not complete. The stand-in engine holds no open document, so it renders none.
     */
    default boolean renderPage(int pageIndex, android.graphics.Bitmap bitmap, PageCacheManager cache,
            com.pspdfkit.framework.jni.NativePageRenderingConfig config, int cancelId) {
        return false;
    }

    default boolean renderPage(int pageIndex, android.graphics.Bitmap bitmap,
            com.pspdfkit.framework.jni.NativePageRenderingConfig config, int cancelId) {
        return renderPage(pageIndex, bitmap, null, config, cancelId);
    }

    /** Renders a region of the page at the full page size into the bitmap; none, as above. */
    default boolean renderPageRegion(int pageIndex, android.graphics.Bitmap bitmap, int regionX, int regionY,
            int fullPageWidth, int fullPageHeight, com.pspdfkit.framework.jni.NativePageRenderingConfig config,
            int cancelId) {
        return false;
    }

    /** Cancels the render with the id; false when none of that id runs (the stand-in engine runs none). */
    default boolean cancelRenderProcess(int pageIndex, int cancelId) {
        return false;
    }

    /**
     * The rects of the page's text within the rect (PDF points), those that may be redacted when
     * asked; none, as the stand-in engine lays out no text.
     */
    default java.util.List<android.graphics.RectF> getPageTextRects(int pageIndex, android.graphics.RectF rect,
            boolean redactableOnly, boolean mergeLines) {
        return java.util.Collections.emptyList();
    }

    /** The engine's hit detector of the document's annotations. */
    default com.pspdfkit.framework.jni.NativePdfObjectsHitDetector getPdfObjectsHitDetector() {
        return new com.pspdfkit.framework.jni.NativePdfObjectsHitDetector();
    }
}
