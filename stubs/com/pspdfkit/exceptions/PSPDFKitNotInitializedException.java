package com.pspdfkit.exceptions;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public class PSPDFKitNotInitializedException extends PSPDFKitException {
    public PSPDFKitNotInitializedException(String message) {
        super(message);
    }

    public PSPDFKitNotInitializedException(String message, Throwable cause) {
        super(message, cause);
    }
}
