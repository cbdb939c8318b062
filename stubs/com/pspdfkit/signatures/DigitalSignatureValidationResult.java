package com.pspdfkit.signatures;

import com.pspdfkit.framework.jni.NativeSignatureValidationResult;

/**
 * Stand-in for the PDF library's public API (not served): a signature's validation, and whether
 * the document changed after it was signed.
 */
public final class DigitalSignatureValidationResult {
    private final ValidationStatus status;
    private final boolean documentModified;

    public DigitalSignatureValidationResult(NativeSignatureValidationResult result, boolean documentModified) {
        this.status = result.isValid() ? (documentModified ? ValidationStatus.WARNING : ValidationStatus.VALID) : ValidationStatus.ERROR;
        this.documentModified = documentModified;
    }
}
