package com.pspdfkit.ui;

/** Stand-in for the PDF library's public API (not served): the PDF UI, with its open documents. */
public interface PdfUi {
    DocumentCoordinator getDocumentCoordinator();
}
