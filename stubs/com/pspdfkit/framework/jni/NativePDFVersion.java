package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): a PDF version, major and minor. */
public final class NativePDFVersion {
    private final byte major;
    private final byte minor;

    public NativePDFVersion(byte major, byte minor) {
        this.major = major;
        this.minor = minor;
    }
}
