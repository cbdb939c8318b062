package com.pspdfkit.instant.exceptions;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum InstantErrorCode {
    USER_CANCELLED
}
