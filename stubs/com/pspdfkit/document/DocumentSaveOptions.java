package com.pspdfkit.document;

/**
 * Stand-in for the PDF library's public API (not served): the options a document is saved with,
 * handed to listeners before a save.
 */
public final class DocumentSaveOptions {
}
