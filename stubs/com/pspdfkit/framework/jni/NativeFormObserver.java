package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): what the engine tells of a document's
 * form changes. The stand-in engine changes no form, so it tells nothing.
 */
public abstract class NativeFormObserver {
}
