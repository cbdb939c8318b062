/*
 * Callback that receives an annotation's changed property key with its old and new values.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

public interface AnnotationPropertyListener {
    void onAnnotationPropertyChange(Annotation annotation, int propertyKey, Object oldValue, Object newValue);
}
