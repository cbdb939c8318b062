package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): the flags of a form field. */
public enum NativeFormFlags {
    READONLY,
    REQUIRED,
    NOEXPORT
}
