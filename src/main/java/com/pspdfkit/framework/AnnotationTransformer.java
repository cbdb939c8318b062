/*
 * Declares the ways an annotation is moved or reshaped by a matrix, each also given the
 * bounding-box width from before the change, on top of the ShapeEvents contract.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;

import com.pspdfkit.annotations.Annotation;

public interface AnnotationTransformer extends ShapeEvents {
  Annotation createTransformed(int elementIndex, Matrix previousMatrix, float previousBoundingBoxWidth);

  boolean applyTransform(Annotation target, Matrix matrix, float previousBoundingBoxWidth);

  boolean applyTransformInPlace(Annotation target, Matrix previousMatrix, float previousBoundingBoxWidth);

  /**
   * The in-place default in AnnotationTransformerDefaults calls this method with the flag set to
   * true.
   */
  boolean applyTransformWithFlag(Annotation target, Matrix previousMatrix, float previousBoundingBoxWidth, boolean transformInPlace);
}
