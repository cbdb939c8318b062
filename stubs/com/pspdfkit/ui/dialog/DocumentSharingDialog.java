package com.pspdfkit.ui.dialog;

import androidx.fragment.app.FragmentManager;

import o.SharingOptions;

/**
 * Stand-in for the PDF library's public API (not served): the sharing dialog, shown in a fragment
 * manager under its tag, with its listener under the tree's name (read: the options were accepted,
 * or the dialog was dismissed).
 */
public final class DocumentSharingDialog {
    static final String TAG = "PSPDFKit.DocumentSharingDialog";

    private DocumentSharingDialog() {
    }

    public interface read {
        void onAccept(SharingOptions sharingOptions);

        void onDismiss();
    }

    /** The dialog of the library's own, where the caller gives none. */
    public static final class Default extends BaseDocumentSharingDialog {
    }

    public static boolean isVisible(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag(TAG) != null;
    }

    /** Hands a dialog that is still shown (after a configuration change) its new listener. */
    public static void restore(FragmentManager fragmentManager, read listener) {
        BaseDocumentSharingDialog dialog = (BaseDocumentSharingDialog) fragmentManager.findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.listener = listener;
        }
    }

    public static void show(BaseDocumentSharingDialog dialog, FragmentManager fragmentManager,
                            DocumentSharingDialogConfiguration configuration, read listener) {
        BaseDocumentSharingDialog shown = dialog != null ? dialog : new Default();
        shown.configuration = configuration;
        shown.listener = listener;
        shown.show(fragmentManager, TAG);
    }
}
