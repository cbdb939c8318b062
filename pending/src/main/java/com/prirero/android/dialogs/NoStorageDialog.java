package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import core.DialogBuilder;
import core.TranslationHelper;
import core.Translations;

public class NoStorageDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so the back key cannot close it, and the builder sets no buttons.
        setCancelable(false);
        TranslationHelper trHelper = Translations.getHelper();
        return new DialogBuilder(getActivity())
                .setTitle(TranslationHelper.translate(trHelper, "general.sd_card_missed", null, 2, null))
                .setMessage(TranslationHelper.translate(trHelper, "general.insert_sd_card", null, 2, null))
                .setIcon(R.drawable.attention)
                .create();
    }
}
