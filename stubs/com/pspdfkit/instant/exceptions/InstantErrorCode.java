package com.pspdfkit.instant.exceptions;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum InstantErrorCode {
    USER_CANCELLED,
    /** A token that is no JWT, or one for another document or layer. */
    INVALID_JWT,
    /** A download that the engine reports as failed. */
    DOWNLOAD_FAILED
}
