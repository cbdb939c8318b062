package com.pspdfkit.framework;

import com.pspdfkit.annotations.StampAnnotation;

/**
 * Stand-in for the PDF library's internals (not served): a stamp's rotation, kept under property
 * 10 in degrees and read back within 0 to 359.
 */
public final class StampRotation {
    private StampRotation() {
    }

    public static int getRotation(StampAnnotation stamp) {
        int degrees = stamp.properties.a(10, 0);
        return ((degrees % 360) + 360) % 360;
    }
}
