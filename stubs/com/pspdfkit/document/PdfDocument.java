package com.pspdfkit.document;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.utils.Size;

import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): an open PDF document, with the members
 * that the tree calls so far.
 */
public interface PdfDocument {
    /** An identifier of the document's content, stable while it is open. */
    String getUid();

    int getPageCount();

    /** The page's label, or (when asked to substitute) its number when it has none; else null. */
    String getPageLabel(int pageIndex, boolean substituteWithPlainLabel);

    /** The document's bookmarks. */
    com.pspdfkit.bookmarks.BookmarkProvider getBookmarkProvider();

    /** The size of a page in PDF points. */
    Size getPageSize(int pageIndex);

    /** The text of a page, empty when it has none. */
    String getPageText(int pageIndex);

    /** The text of a page from the character at textIndex, length characters long. */
    String getPageText(int pageIndex, int textIndex, int length);

    /** The rectangles, in PDF points, that the characters of a range of a page's text cover. */
    List<RectF> getPageTextRects(int pageIndex, int textIndex, int length, boolean markupRects);

    boolean hasPermission(DocumentPermissions permission);

    /** The permissions that the document grants. */
    default EnumSet<DocumentPermissions> getPermissions() {
        EnumSet<DocumentPermissions> permissions = EnumSet.noneOf(DocumentPermissions.class);
        for (DocumentPermissions permission : DocumentPermissions.values()) {
            if (hasPermission(permission)) {
                permissions.add(permission);
            }
        }
        return permissions;
    }

    /** Whether the document holds changes that are not saved yet. */
    boolean wasModified();

    /** The document's annotations. */
    AnnotationProvider getAnnotationProvider();

    /** Whether the document can be edited and saved in place. */
    boolean isValidForEditing();

    /** Saves the document when it holds changes; returns whether it saved. */
    boolean saveIfModified();

    /** The document's metadata (title, author, keywords, dates, ...). */
    common.PdfMetadata getPdfMetadata();

    PageBinding getPageBinding();

    void setPageBinding(PageBinding pageBinding);

    /** The files embedded in the document. */
    o.FileFetcher getEmbeddedFilesProvider();

    /** Where the document was read from. */
    DocumentSource getDocumentSource();
}
