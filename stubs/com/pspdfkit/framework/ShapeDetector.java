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

    /** The shape the points form; no recognizer is present, so none is found. */
    public ShapeDetectionResult detectShape(java.util.List<android.graphics.PointF> points) {
        return new ShapeDetectionResult(ShapeTemplate.NO_TEMPLATE, 0f);
    }
}
