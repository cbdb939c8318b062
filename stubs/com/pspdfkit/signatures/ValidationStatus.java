package com.pspdfkit.signatures;

/**
 * Stand-in for the PDF library's public API (not served): the outcome of a signature's
 * validation, in the order that the signature dialog's info view reads them.
 */
public enum ValidationStatus {
    VALID,
    WARNING,
    ERROR
}
