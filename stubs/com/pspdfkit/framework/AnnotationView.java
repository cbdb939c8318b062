package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): a view that shows an annotation on a
 * page. Its members are written as its callers come into the build.
 */
public interface AnnotationView<T extends Annotation> {

    /** Told once the view has drawn its annotation. */
    interface RenderCallback<T extends Annotation> {
        void onRendered(AnnotationView<T> annotationView);
    }
}
