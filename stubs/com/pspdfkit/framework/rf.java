package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): the listener an annotation tells of a
 * changed property (its key, the old and the new value).
 */
public interface rf {
    void onAnnotationPropertyChange(Annotation annotation, int propertyKey, Object oldValue, Object newValue);
}
