package o;

import com.pspdfkit.ui.dialog.BaseDocumentSharingDialog;

/**
 * Provides a {@link com.pspdfkit.ui.dialog.BaseDocumentSharingDialog}.
 */
public interface DocumentSharingDialogProvider {
    /**
     * @return the document sharing dialog.
     */
    BaseDocumentSharingDialog getDocumentSharingDialog();
}
