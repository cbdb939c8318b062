package com.pspdfkit.framework;

import java.util.List;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): a document's annotation cache that also
 * finds the replies of an annotation (with their replies too when recursive is set).
 */
public interface DocumentAnnotationProvider extends AnnotationCache {
    List<Annotation> getAnnotationReplies(Annotation annotation, boolean recursive);
}
