/*
 * Declares an annotation view that can also return its annotations as a list.
 */
package com.pspdfkit.framework;

import java.util.List;

import com.pspdfkit.annotations.Annotation;

public interface AnnotationSource<T extends Annotation> extends AnnotationView<T> {
    List<T> getAnnotations();
}
