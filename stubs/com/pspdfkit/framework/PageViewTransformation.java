package com.pspdfkit.framework;

import android.graphics.Matrix;

import com.pspdfkit.ui.PdfFragment;

/**
 * Stand-in for the PDF library's internals (not served): the transformation from the PDF
 * coordinates of the fragment's current page to its view. The fragment stand-in lays out no page
 * (its document load fails at the licence), so the transformation is the identity.
 */
public final class PageViewTransformation {
    private PageViewTransformation() {
    }

    public static void a(PdfFragment fragment, Matrix pdfToViewMatrix) {
        pdfToViewMatrix.reset();
    }
}
