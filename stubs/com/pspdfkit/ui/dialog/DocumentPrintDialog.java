package com.pspdfkit.ui.dialog;

import androidx.annotation.NonNull;
import o.PrintOptions;

/**
 * Stand-in for the PDF library's public API (not served): the dialog that asks for print options,
 * reporting to its listener.
 */
public class DocumentPrintDialog extends BaseDocumentPrintDialog {
    /** Told whether the dialog was accepted with options or dismissed. */
    public interface OnPrintListener {
        void onAccept(@NonNull PrintOptions printOptions);

        void onDismiss();
    }
}
