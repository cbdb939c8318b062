package com.pspdfkit.framework;

import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF library's internals (not served): the state of the print dialog of a
 * document.
 */
final class PrintDialogPresenter {
    final PdfDocument document;
    boolean printDialogShown;

    PrintDialogPresenter(PdfDocument document) {
        this.document = document;
    }
}
