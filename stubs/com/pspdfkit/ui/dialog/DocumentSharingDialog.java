package com.pspdfkit.ui.dialog;

import o.loadMore;

/**
 * Stand-in for the PDF library's public API (not served): the sharing dialog's listener, under
 * the tree's name (read: the options were accepted, or the dialog was dismissed).
 */
public final class DocumentSharingDialog {
    private DocumentSharingDialog() {
    }

    public interface read {
        void onAccept(loadMore sharingOptions);

        void onDismiss();
    }
}
