package com.pspdfkit.document.providers;

/**
 * Stand-in for the PDF library's public API (not served): a source of a document's bytes other
 * than a file uri.
 */
public interface DataProvider {
    /** A title for the document, or null. */
    String getTitle();

    /** The length of the document's bytes, or 0 when it is not known. */
    long getSize();
}
