package com.pspdfkit.ui;

import android.net.Uri;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PdfDocument;

/** Stand-in for the PDF library's public API (not served): a document a PDF UI holds, by its source or as an open document. */
public final class DocumentDescriptor {
    private final DocumentSource source;
    private final PdfDocument document;

    private DocumentDescriptor(DocumentSource source, PdfDocument document) {
        this.source = source;
        this.document = document;
    }

    public static DocumentDescriptor fromUri(Uri uri, String password) {
        return new DocumentDescriptor(new DocumentSource(uri, password, null), null);
    }

    public static DocumentDescriptor fromDocument(PdfDocument document) {
        return new DocumentDescriptor(document.getDocumentSource(), document);
    }
}
