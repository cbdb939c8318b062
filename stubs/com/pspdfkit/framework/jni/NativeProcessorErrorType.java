package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): why processing failed. */
public enum NativeProcessorErrorType {
    DOCUMENT_NOT_OPEN
}
