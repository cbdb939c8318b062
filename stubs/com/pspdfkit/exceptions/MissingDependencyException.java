package com.pspdfkit.exceptions;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public class MissingDependencyException extends PSPDFKitException {
    public MissingDependencyException(String message) {
        super(message);
    }

    public MissingDependencyException(String message, Throwable cause) {
        super(message, cause);
    }
}
