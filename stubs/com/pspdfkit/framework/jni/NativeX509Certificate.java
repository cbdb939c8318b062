package com.pspdfkit.framework.jni;

import java.util.EnumSet;

/**
 * Stand-in for the PDF engine's native layer (not served): an X.509 certificate in the engine's
 * form, kept as its DER bytes.
 */
public final class NativeX509Certificate {
    private final byte[] encoded;

    private NativeX509Certificate(byte[] encoded) {
        this.encoded = encoded.clone();
    }

    /** The certificate for the DER bytes, or null when there are none. */
    public static NativeX509Certificate createFromRawCertificate(byte[] encoded, EnumSet<NativeX509ParseOptions> options) {
        return encoded == null || encoded.length == 0 ? null : new NativeX509Certificate(encoded);
    }
}
