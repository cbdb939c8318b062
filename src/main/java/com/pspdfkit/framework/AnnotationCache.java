package com.pspdfkit.framework;

import com.pspdfkit.framework.jni.NativeAnnotation;

import java.util.List;
import java.util.Set;

import io.reactivex.Maybe;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;

import o.FormField;
import o.WidgetAnnotation;

/**
 * NO_ID and NO_PAGE are null, so compare against them with == or a null check, not equals.
 */
public interface AnnotationCache extends AnnotationProvider {
    Integer NO_ID = null;
    Integer NO_PAGE = null;

    void addAnnotation(Annotation annotation);

    void clear();

    Annotation findAnnotation(NativeAnnotation annotation);

    List<Annotation> getAnnotationsForPages(Set<Integer> set);

    /** The annotation with the object number and identifier, once found; empty when there is none. */
    Maybe<Annotation> findByObjectNumber(int objectNumber, String uuid);

    void invalidateCache();

    /** The widget annotations that show the form field's elements. */
    List<WidgetAnnotation> getWidgetAnnotations(FormField formField);
}
