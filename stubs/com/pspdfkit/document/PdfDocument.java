package com.pspdfkit.document;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.utils.Size;

/**
 * Stand-in for the PDF library's public API (not served): an open PDF document, with the members
 * that the tree calls so far.
 */
public interface PdfDocument {
    /** An identifier of the document's content, stable while it is open. */
    String getUid();

    int getPageCount();

    /** The size of a page in PDF points. */
    Size getPageSize(int pageIndex);

    /** The text of a page, empty when it has none. */
    String getPageText(int pageIndex);

    boolean hasPermission(DocumentPermissions permission);

    /** Whether the document holds changes that are not saved yet. */
    boolean wasModified();

    /** The document's annotations. */
    AnnotationProvider getAnnotationProvider();

    /** Saves the document when it holds changes; returns whether it saved. */
    boolean saveIfModified();
}
