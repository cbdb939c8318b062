package com.pspdfkit.framework;

import com.pspdfkit.annotations.configuration.AnnotationProperty;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * Stand-in for the PDF library's internals (not served): the base of an annotation configuration
 * builder (T, its public builder type), which collects the configuration's values, starting with
 * the annotation properties it supports.
 */
public abstract class AnnotationBuilder<T> {
    private final PropertyBundle properties = new PropertyBundle();

    protected AnnotationBuilder(AnnotationProperty... supportedProperties) {
        EnumSet<AnnotationProperty> supported = EnumSet.noneOf(AnnotationProperty.class);
        supported.addAll(Arrays.asList(supportedProperties));
        properties.put(PropertyKey.SUPPORTED_PROPERTIES, supported);
    }

    public PropertyBundle getProperties() {
        return properties;
    }
}
