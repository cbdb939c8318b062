package com.pspdfkit.document.processor;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public class PdfProcessorException extends com.pspdfkit.exceptions.PSPDFKitException {
    public PdfProcessorException(String message) {
        super(message);
    }

    public PdfProcessorException(String message, Throwable cause) {
        super(message, cause);
    }
}
