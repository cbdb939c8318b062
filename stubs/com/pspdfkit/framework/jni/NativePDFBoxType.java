package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): the page boxes as the engine names them. */
public enum NativePDFBoxType {
    MEDIA_BOX, CROP_BOX, BLEED_BOX, TRIM_BOX, ART_BOX
}
