package com.pspdfkit.framework.jni;

import java.util.ArrayList;

/**
 * Stand-in for the PDF engine's native layer (not served): how annotations are hit-tested, the
 * kinds tested, the tolerance in PDF points and whether hidden annotations count.
 */
public final class NativeAnnotationHitDetectionOptions {
    private final ArrayList<NativeAnnotationType> types;
    private final float tolerance;
    private final boolean skipHidden;

    public NativeAnnotationHitDetectionOptions(ArrayList<NativeAnnotationType> types, float tolerance, boolean skipHidden) {
        this.types = types;
        this.tolerance = tolerance;
        this.skipHidden = skipHidden;
    }
}
