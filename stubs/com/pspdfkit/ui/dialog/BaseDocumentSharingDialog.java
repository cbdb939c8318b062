package com.pspdfkit.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import o.SharingOptions;

/**
 * Stand-in for the PDF library's public API (not served): the base of the dialogs that ask for the
 * options of sharing a document: the file's name, under the configuration's title and button.
 */
public abstract class BaseDocumentSharingDialog extends AppCompatDialogFragment {
    DocumentSharingDialog.read listener;
    DocumentSharingDialogConfiguration configuration;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText name = new EditText(requireContext());
        name.setSingleLine(true);
        if (configuration != null) {
            name.setText(configuration.initialDocumentName);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(configuration != null ? configuration.title : null)
                .setView(name)
                .setPositiveButton(configuration != null ? configuration.positiveButtonText : null, (dialog, which) -> {
                    if (listener != null) {
                        listener.onAccept(new SharingOptions(name.getText().toString()));
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
