package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): a signature validation's outcome. */
public final class NativeSignatureValidationResult {
    private final boolean valid;

    public NativeSignatureValidationResult(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
