package com.pspdfkit.ui;

/** Stand-in for the PDF library's public API (not served): the documents a PDF UI holds and the one it shows. */
public interface DocumentCoordinator {
    boolean addDocument(DocumentDescriptor descriptor);

    boolean setVisibleDocument(DocumentDescriptor descriptor);
}
