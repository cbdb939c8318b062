package com.pspdfkit.instant.exceptions;

import com.pspdfkit.exceptions.PSPDFKitException;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public class InstantException extends PSPDFKitException {
    private final InstantErrorCode errorCode;

    public InstantException(InstantErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
