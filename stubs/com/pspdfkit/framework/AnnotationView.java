package com.pspdfkit.framework;

import android.view.View;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): a view that shows an annotation on a
 * page. Its members are written as its callers come into the build.
 */
public interface AnnotationView<T extends Annotation> {

    /** The view itself. */
    View getView();

    /** The annotation shown, or null when the view shows none. */
    T getAnnotation();

    /** Told once the view has drawn its annotation. */
    interface RenderCallback<T extends Annotation> {
        void onRendered(AnnotationView<T> annotationView);
    }
}
