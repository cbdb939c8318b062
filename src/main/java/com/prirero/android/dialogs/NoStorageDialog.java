/*
 * Shows a translated warning that the SD card is missing, together with an attention icon.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import o.Translator;
import common.ServiceLocator;

public class NoStorageDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable and without buttons, so back presses and outside touches do not close it;
        // only code can dismiss it.
        setCancelable(false);
        Translator trHelper = ServiceLocator.translator();
        return new MaterialAlertDialogBuilder(getActivity())
                .setTitle(Translator.translate(trHelper, "general.sd_card_missed", null, 2, null))
                .setMessage(Translator.translate(trHelper, "general.insert_sd_card", null, 2, null))
                .setIcon(R.drawable.attention)
                .create();
    }
}
