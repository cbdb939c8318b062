package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): a plain replacement that lets the tree's code run. */
public enum NativeImageScaleMode {
    SCALE_TO_FILL
}
