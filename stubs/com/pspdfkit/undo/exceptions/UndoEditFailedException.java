package com.pspdfkit.undo.exceptions;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public class UndoEditFailedException extends com.pspdfkit.exceptions.PSPDFKitException {
    public UndoEditFailedException(String message) {
        super(message);
    }

    public UndoEditFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
