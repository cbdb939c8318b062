/*
 * Extends SimpleDialog with two buttons, OK and Cancel, whose click listeners are passed to
 * showSelf. showSelf stores any non-null listeners and then hands the title and message to the
 * base class. onBuilderConstructed attaches the stored listeners to the builder, and listeners not
 * given keep the inherited emptyListener.
 */
package com.prirero.android.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import o.Translator;

public class YesNoDialog extends SimpleDialog {
    /**
     * Both start as the inherited emptyListener, so a button whose listener was never supplied
     * gets that default.
     */
    private DialogInterface.OnClickListener onYesListener = emptyListener;
    private DialogInterface.OnClickListener onNoListener = emptyListener;

    /**
     * The listeners are kept in no state, so a dialog restored after a rotation or restore would
     * offer buttons that do nothing: it closes instead, and the user asks again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    protected void onBuilderConstructed(MaterialAlertDialogBuilder builder) {
        builder.setPositiveButton(Translator.translate(trHelper, "general.ok", null, 2, null), onYesListener);
        builder.setNegativeButton(Translator.translate(trHelper, "general.cancel", null, 2, null), onNoListener);
    }

    public void showSelf(FragmentManager fm, String title, String message, DialogInterface.OnClickListener onYesListener) {
        // Shorthand for a dialog whose Cancel button keeps its default listener.
        showSelf(fm, title, message, onYesListener, null);
    }

    public void showSelf(FragmentManager fm, String title, String message, DialogInterface.OnClickListener onYesListener, DialogInterface.OnClickListener onNoListener) {
        // Listeners are stored before super.showSelf so they are in place when the builder hook
        // reads them.
        if(onYesListener != null ) {
            this.onYesListener = onYesListener;
        }

        if(onNoListener != null )
            this.onNoListener = onNoListener;

        super.showSelf(fm, title, message);
    }

    @Override
    public String getDialogPrefixName() {
        return "yes_no_dialog";
    }
}
