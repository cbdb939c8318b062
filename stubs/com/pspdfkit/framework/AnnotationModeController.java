package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.ui.PdfFragment;

/**
 * Stand-in for the PDF library's internals (not served): the base of an
 * annotation mode's controller, with its context, viewer fragment and the presenter context its
 * edits are recorded in (c_2).
 */
public abstract class AnnotationModeController {
    protected final Context context;
    protected final PdfFragment fragment;
    protected final PresenterContext c_2;

    protected AnnotationModeController(Context context, PdfFragment fragment, PresenterContext presenterContext) {
        this.context = context;
        this.fragment = fragment;
        this.c_2 = presenterContext;
    }
}
