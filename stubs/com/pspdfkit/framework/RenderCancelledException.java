package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): a page render that did not complete
 * (cancelled, or the page was not in the cache).
 */
public class RenderCancelledException extends Exception {
    public RenderCancelledException(AnnotationPreviewData request) {
        super("Rendering of page " + request.pageIndex + " did not complete: " + request);
    }
}
