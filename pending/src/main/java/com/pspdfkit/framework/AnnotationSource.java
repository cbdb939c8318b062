package com.pspdfkit.framework;

import java.util.List;

import common.AnnotationElement;

public interface AnnotationSource<T extends AnnotationElement> extends AnnotationView<T> {
    List<T> getAnnotations();
}
