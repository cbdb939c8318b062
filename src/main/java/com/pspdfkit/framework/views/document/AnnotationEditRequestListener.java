/*
 * Callback for a request to edit an annotation, given with a boolean flag.
 */
package com.pspdfkit.framework.views.document;

import com.pspdfkit.annotations.Annotation;

public interface AnnotationEditRequestListener {

    void onAnnotationEditRequested(Annotation annotation, boolean enterSinglePointEditingMode);
}
