package com.pspdfkit.instant.exceptions;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public class InstantDownloadException extends InstantException {
    public InstantDownloadException(InstantErrorCode errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
