/*
 * Reuses the annotation dialog from NewAnnotationDialog and changes its buttons: it adds a delete
 * button in the negative slot and sets its own cancel and OK buttons. The builder from the parent
 * already holds the text field, title and listeners, and the calls here run after that setup.
 */
package com.prirero.android.dialogs;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import common.ServiceLocator;
import o.Translator;

public class EditAnnotationDialog extends NewAnnotationDialog {
  public interface EditAnnotationListener {
    }
    private EditAnnotationListener editAnnotationDialogListener;

    public void setEditAnnotationListener(EditAnnotationListener editAnnotationListener) {
        editAnnotationDialogListener = editAnnotationListener;
    }

    @Override
    protected AlertDialog.Builder getDialogBuilder(final AppCompatEditText annotationEditText) {
        Translator trHelper = ServiceLocator.getTrHelper();
        // An AlertDialog.Builder keeps one button per slot, so these neutral and positive calls
        // replace the ones the parent set, while the negative slot was empty before. Each button
        // still closes the dialog after its handler runs.
        return super.getDialogBuilder(annotationEditText)
                .setNeutralButton(Translator.translate(trHelper, "general.cancel", null, 2, null), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(Translator.translate(trHelper, "general.delete", null, 2, null), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(Translator.translate(trHelper, "general.ok", null, 2, null), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(editAnnotationDialogListener != null) annotationEditText.getText();
                    }
                });

    }
}
