/*
 * Holds the default body of applyTransformInPlace, which only forwards to applyTransformWithFlag
 * with the in-place flag set to true.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;

import com.pspdfkit.annotations.Annotation;

public final class AnnotationTransformerDefaults {
  public static boolean $default$applyTransformInPlace(AnnotationTransformer transformer, Annotation target, Matrix previousMatrix, float previousBoundingBoxWidth) {
    return transformer.applyTransformWithFlag(target, previousMatrix, previousBoundingBoxWidth, true);
  }
}
