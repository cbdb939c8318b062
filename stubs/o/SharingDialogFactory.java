package o;

import com.pspdfkit.ui.dialog.BaseDocumentSharingDialog;

/**
 * Stand-in for the PDF library's internals (not served): makes the sharing
 * dialog that the share presenter (com.pspdfkit.framework.DocumentSharePresenter) shows.
 */
public interface SharingDialogFactory {
    BaseDocumentSharingDialog createDialog();
}
