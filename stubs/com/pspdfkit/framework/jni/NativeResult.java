package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): the outcome of an engine call. */
public final class NativeResult {
    public final boolean hasError;
    public final String errorString;

    public NativeResult(boolean hasError, String errorString) {
        this.hasError = hasError;
        this.errorString = errorString;
    }
}
