package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DsOverrideDialog extends DialogFragment {
    private static final String LAST_USED_CUSTOM_DS_URL = "last_used_custom_ds_url";
    private DsOverrideListener mListener;

    private EditText mAddress;

    public static DsOverrideDialog newInstance(String lastUsed, DsOverrideListener listener) {
        DsOverrideDialog fragment = new DsOverrideDialog();
        fragment.setDsOverrideDialog(listener);
        Bundle bundle = new Bundle();
        // The last URL goes in the arguments, which the system restores on recreation, unlike the
        // listener field.
        bundle.putString(LAST_USED_CUSTOM_DS_URL, lastUsed);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setDsOverrideDialog(DsOverrideListener listener){
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        String lastUsed = getArguments().getString(LAST_USED_CUSTOM_DS_URL);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Not cancelable, so the dialog closes only through OK or Cancel, each calling the
        // listener when one is set.
        setCancelable(false);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        mAddress = (EditText) inflater.inflate(R.layout.view_ds_override, null);
        // Prefills the last custom URL; a null value leaves the field empty.
        mAddress.setText(lastUsed);

        builder.setView(mAddress)
                .setTitle("DS Override")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int id) {
                        // Passes the raw text, untrimmed and possibly empty. mListener is null
                        // after recreation, so both buttons check it.
                        if (mListener != null) {
                            mListener.onOverride(mAddress.getText().toString());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int id) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                });
        return builder.create();
    }

    public interface DsOverrideListener {
        void onOverride(String address);
        void onCancel();
    }


}
