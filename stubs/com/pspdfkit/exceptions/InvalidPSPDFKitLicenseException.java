package com.pspdfkit.exceptions;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public class InvalidPSPDFKitLicenseException extends PSPDFKitException {
    public InvalidPSPDFKitLicenseException(String message) {
        super(message);
    }

    public InvalidPSPDFKitLicenseException(String message, Throwable cause) {
        super(message, cause);
    }
}
