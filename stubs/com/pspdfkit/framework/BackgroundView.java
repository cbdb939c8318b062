package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF library's internals (not served): the view behind a text markup annotation (highlight, underline, ...),
 * which the page bitmap shows; it draws nothing of its own.
 */
public class BackgroundView extends AnnotationViewBase<Annotation> {
    public BackgroundView(Context context, PdfConfiguration configuration, PdfDocument document) {
        super(context, configuration);
    }
}
