package com.pspdfkit.ui.dialog;

import android.content.Context;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.sharing.ShareAction;

/**
 * Stand-in for the PDF library's public API (not served): what the sharing dialog shows: its title
 * and button, the document and its current page, the file's first name, and two switches; the
 * factory write(...) under the tree's name.
 */
public final class DocumentSharingDialogConfiguration {
    final String title;
    final String positiveButtonText;
    final PdfDocument document;
    final int currentPage;
    final String initialDocumentName;
    final boolean savingFlow;
    final boolean pageSelection;

    private DocumentSharingDialogConfiguration(String title, String positiveButtonText, PdfDocument document, int currentPage,
                                               String initialDocumentName, boolean savingFlow, boolean pageSelection) {
        this.title = title;
        this.positiveButtonText = positiveButtonText;
        this.document = document;
        this.currentPage = currentPage;
        this.initialDocumentName = initialDocumentName;
        this.savingFlow = savingFlow;
        this.pageSelection = pageSelection;
    }

    public static DocumentSharingDialogConfiguration write(String title, String positiveButtonText, PdfDocument document,
                                                           int currentPage, String initialDocumentName, boolean savingFlow,
                                                           boolean pageSelection) {
        return new DocumentSharingDialogConfiguration(title, positiveButtonText, document, currentPage,
                initialDocumentName, savingFlow, pageSelection);
    }

    /** The builder: read the title, positiveButtonText the button. */
    public static final class Builder {
        public String read;
        public String positiveButtonText;
        public final PdfDocument write;
        public final int currentPage;
        public String initialDocumentName;
        public boolean savingFlow;
        public boolean pageSelection;

        public Builder(Context context, ShareAction shareAction, PdfDocument document, int currentPage) {
            this.write = document;
            this.currentPage = currentPage;
        }
    }
}
