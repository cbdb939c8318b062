package com.pspdfkit.framework.views.document;

import shared.AnnotationModel;

/**
 * Receives requests to edit an annotation, with a flag for single point editing mode.
 */
public interface AnnotationEditRequestListener {

    void onAnnotationEditRequested(AnnotationModel annotation, boolean enterSinglePointEditingMode);
}
