package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): an option of a choice form field as the
 * engine holds it. The stand-in engine reads no forms, so none is made.
 */
public final class NativeFormOption {
}
