package com.pspdfkit.exceptions;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public class PSPDFKitException extends RuntimeException {
    public PSPDFKitException(String message) {
        super(message);
    }

    public PSPDFKitException(String message, Throwable cause) {
        super(message, cause);
    }
}
