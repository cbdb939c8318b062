package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.PdfFragment;

/**
 * Stand-in for the PDF library's internals (not served): the view of a redaction annotation (its preview is rendered with the
 * page); it draws nothing of its own.
 */
public class RedactAnnotationView extends AnnotationViewBase<Annotation> {
    public RedactAnnotationView(Context context, PdfConfiguration configuration, PdfFragment fragment) {
        super(context, configuration);
    }
}
