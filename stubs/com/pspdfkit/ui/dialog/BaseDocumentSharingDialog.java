package com.pspdfkit.ui.dialog;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Stand-in for the PDF library's public API (not served): the base of the dialogs that ask for the
 * options of sharing a document.
 */
public abstract class BaseDocumentSharingDialog extends AppCompatDialogFragment {
}
