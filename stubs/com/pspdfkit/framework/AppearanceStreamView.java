package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF library's internals (not served): the view of an annotation drawn from its appearance stream, which the
 * engine renders; the stand-in engine renders none, so it draws nothing.
 */
public class AppearanceStreamView extends AnnotationViewBase<Annotation> {
    public AppearanceStreamView(Context context, PdfConfiguration configuration, PdfDocument document) {
        super(context, configuration);
    }
}
