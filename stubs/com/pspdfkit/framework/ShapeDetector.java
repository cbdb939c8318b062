package com.pspdfkit.framework;

import android.content.Context;

/**
 * Stand-in for the PDF engine's shape recognition (native, not served): no recognizer is present,
 * so it reports itself unavailable and the magic ink tool is not offered.
 */
public final class ShapeDetector {
    public ShapeDetector(Context context) {
    }

    public static boolean isAvailable() {
        return false;
    }
}
