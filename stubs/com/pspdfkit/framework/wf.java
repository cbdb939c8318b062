package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

/**
 * Stand-in for the PDF library's internals (not served): the feature checker that the annotation
 * toolbars ask (b.j()) whether the licence and the configuration allow an annotation type, a tool,
 * or notes on free text. Written from the toolbars' calls.
 */
public interface wf {
    /** Whether the configuration and the licence allow annotations of the type. */
    boolean a(PdfConfiguration configuration, AnnotationType type);

    /** Whether the configuration and the licence allow the tool. */
    boolean a(PdfConfiguration configuration, AnnotationTool tool);

    /** Whether the configuration and the licence allow notes (replies) on annotations. */
    boolean c(PdfConfiguration configuration);

    /** Whether the licence allows processing a document before it is shared. */
    boolean b();
}
