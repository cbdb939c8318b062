/*
 * Tells the user the internet connection is missing and offers buttons that open Wi-Fi or mobile
 * network settings. Each settings button appears only when the device has an activity that can
 * handle it. Cancel, back and outside touches all cancel the dialog, which reaches onCancel and
 * from there the registered listener. The settings buttons only dismiss the dialog, so the
 * listener is not told in that case.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import o.Translator;
import common.ServiceLocator;

public class NoInternetDialog extends DialogFragment {
    private Listener noInternetDialogListener;

    public interface Listener {
        void onCancelled();
    }

    public void setNoInternetDialogListener(Listener noInternetDialogListener) {
        this.noInternetDialogListener = noInternetDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Translator trHelper = ServiceLocator.translator();

        MaterialAlertDialogBuilder noInternetBuilder = new MaterialAlertDialogBuilder(getActivity())
                .setTitle(Translator.translate(trHelper, "instantiation.internet_connection_missed", null, 2, null))
                .setMessage(Translator.translate(trHelper, "instantiation.turn_on_internet_connection", null, 2, null))
                .setNegativeButton(Translator.translate(trHelper, "general.cancel", null, 2, null), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling rather than dismissing routes this click through onCancel, so
                        // the listener hears it the same way as a back press.
                        dialog.cancel();
                    }
                })
                .setIcon(R.drawable.attention);

        final Intent wirelessSettings = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        // resolveActivity returns null when no installed activity handles the action. In that case
        // the Wi-Fi button is left out instead of failing with ActivityNotFoundException on click.
        if (wirelessSettings.resolveActivity(getActivity().getPackageManager()) != null) {
            noInternetBuilder.setPositiveButton(Translator.translate(trHelper, "instantiation.turn_on_wifi", null, 2, null), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Started from the fragment, so any result comes back to this fragment with
                    // the given request code.
                    startActivityForResult(wirelessSettings, 27083);
                }
            });
        }

        final Intent networkSettings = new Intent(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
        // When no activity handles the roaming settings action, the intent is pointed by explicit
        // component at the phone app's settings screen instead.
        if (networkSettings.resolveActivity(getActivity().getPackageManager()) == null) {
            networkSettings.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
        }

        // Checked again after the fallback, since that component may not exist either; in that
        // case the neutral button is omitted.
        if (networkSettings.resolveActivity(getActivity().getPackageManager()) != null) {
            noInternetBuilder.setNeutralButton(Translator.translate(trHelper, "instantiation.turn_on_networking_internet", null, 2, null), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(networkSettings, 27083);
                }
            });
        }

        return noInternetBuilder.create();
    }



    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (noInternetDialogListener != null) noInternetDialogListener.onCancelled();
    }

    /**
     * Drops the dismiss message so tearing down a retained dialog's view does not dismiss it.
     */
    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

}
