package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): the text searcher; the stand-in engine runs no searches, so none is left to cancel. */
public final class NativeDocumentSearcher {
    public void cancelSearches() {
    }
}
