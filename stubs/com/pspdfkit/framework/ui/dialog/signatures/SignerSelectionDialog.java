package com.pspdfkit.framework.ui.dialog.signatures;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.pspdfkit.framework.b;

/**
 * Stand-in for the PDF library's internals (not served): the dialog that picks the signer of a
 * digital signature from the process's signers (b.o().d()); a tap on a signer in its list
 * (SignerListView) selects it and closes the dialog.
 */
public final class SignerSelectionDialog implements SignerListView.OnSignerClickedListener {
    final SignerListView signerListView;
    final Dialog dialog;

    public SignerSelectionDialog(Context context) {
        signerListView = new SignerListView(context);
        signerListView.setSigners(b.o().d());
        signerListView.setOnSignerClickedListener(this);
        dialog = new AlertDialog.Builder(context).setView(signerListView).create();
    }
}
