package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): the edit of one annotation property, with
 * the annotation (by object number and identifier, as an AnnotationReference keeps it), the
 * property's key, and its values before and after the change.
 */
public class AnnotationPropertyEdit implements Edit {
    public final int objectNumber;
    public final String uuid;
    public final int propertyKey;
    public final Object oldValue;
    public final Object newValue;

    public AnnotationPropertyEdit(Annotation annotation, int propertyKey, Object oldValue, Object newValue) {
        this.objectNumber = annotation.metadata.getIntOrDefault(1, Integer.MIN_VALUE);
        this.uuid = annotation.core.getUuid();
        this.propertyKey = propertyKey;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
}
