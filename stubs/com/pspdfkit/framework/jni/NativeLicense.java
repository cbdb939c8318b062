package com.pspdfkit.framework.jni;

import java.util.EnumSet;

/**
 * Stand-in for the PDF engine's native licence (not served). No licence key is loaded here, so the
 * licence grants no feature: every check of {@link #supportsFeatures} answers false.
 */
public final class NativeLicense {
    private static final NativeLicense LICENSE = new NativeLicense();

    private NativeLicense() {
    }

    public static NativeLicense license() {
        return LICENSE;
    }

    public boolean supportsFeatures(EnumSet<NativeLicenseFeatures> features) {
        return false;
    }
}
