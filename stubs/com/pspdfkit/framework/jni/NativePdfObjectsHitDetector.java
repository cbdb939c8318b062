package com.pspdfkit.framework.jni;

import android.graphics.RectF;

import java.util.Collections;

/**
 * Stand-in for the PDF engine's native layer (not served): finds the annotations at a place of a
 * page. The stand-in engine knows no annotation's geometry, so it finds none.
 */
public final class NativePdfObjectsHitDetector {
    public NativeAnnotationPager filterAndSortAnnotationsAtPdfRect(NativeAnnotationPager annotations, RectF pdfRect,
            NativeAnnotationHitDetectionOptions options) {
        return new NativeAnnotationPager(Collections.<NativeAnnotation>emptyList());
    }
}
