package o;

import com.pspdfkit.ui.dialog.BaseDocumentPrintDialog;

/**
 * Implemented by objects managing printing of PSPDFKit.
 */
public interface PrintDialogProvider {

    /**
     * Returns the current document-print dialog.
     */
    BaseDocumentPrintDialog getPrintDialog();
}
