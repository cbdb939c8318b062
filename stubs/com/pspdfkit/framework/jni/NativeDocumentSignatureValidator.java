package com.pspdfkit.framework.jni;

import java.util.List;

/**
 * Stand-in for the PDF engine's native layer (not served): validates a signature form field's
 * signature against trusted certificates. The stand-in engine reads no signature, so every
 * validation reports that the field holds none that can be checked.
 */
public final class NativeDocumentSignatureValidator {
    private final NativeFormField formField;

    private NativeDocumentSignatureValidator(NativeFormField formField) {
        this.formField = formField;
    }

    public static NativeDocumentSignatureValidator create(NativeFormField formField) {
        return new NativeDocumentSignatureValidator(formField);
    }

    public NativeSignatureValidationResult verifyDocument(List<NativeX509Certificate> trustedCertificates) {
        return new NativeSignatureValidationResult(false);
    }
}
