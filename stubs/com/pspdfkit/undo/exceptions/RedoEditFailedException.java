package com.pspdfkit.undo.exceptions;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public class RedoEditFailedException extends com.pspdfkit.exceptions.PSPDFKitException {
    public RedoEditFailedException(String message) {
        super(message);
    }

    public RedoEditFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
