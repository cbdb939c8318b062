/*
 * Shows a non-cancelable dialog with one text field and a translated title and message, and calls
 * a listener when the typed text equals one of a fixed list of passwords. newInstance attaches the
 * listener before the dialog is built, onCreateDialog inflates the field, and the OK handler
 * compares its text. Cancel closes the dialog without notifying anyone.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import java.util.Arrays;
import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import common.ServiceLocator;
import o.Translator;

public class DiagnosticSignInDialogFragment extends DialogFragment {

    /**
     * Checked with List.contains, so a match needs the exact string, with case and whitespace
     * included.
     */
    private List<String> passwords = Arrays.asList("<DIAGNOSTIC_PASSWORD_1>", "<DIAGNOSTIC_PASSWORD_2>", "<DIAGNOSTIC_PASSWORD_3>");

    private OnPasswordMatchedListener mListener;
    private String mEnteredPassword;

    public static DiagnosticSignInDialogFragment newInstance(OnPasswordMatchedListener listener) {
        DiagnosticSignInDialogFragment fragment = new DiagnosticSignInDialogFragment();
        fragment.setMatchedPasswordListener(listener);
        return fragment;
    }

    /**
     * The listener is kept only in this field and not in the arguments bundle, so a fragment the
     * system recreates has a null listener and does not report matches.
     */
    private void setMatchedPasswordListener(OnPasswordMatchedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        Translator labels = ServiceLocator.translator();
        // Back presses and outside taps do not dismiss the dialog, which leaves OK and Cancel as
        // the only ways out.
        setCancelable(false);

        final EditText passwordInput = (EditText) inflater.inflate(R.layout.view_custom_edit_text, null);

        dialogBuilder.setView(passwordInput)
                .setTitle(labels.translate("diagnostic.validation.alert.title"))
                .setMessage(labels.translate("diagnostic.validation.alert.text"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int id) {
                        // The text is stored on the fragment and then checked; a wrong password
                        // just closes the dialog, with no feedback.
                        DiagnosticSignInDialogFragment.this.mEnteredPassword = passwordInput.getText().toString();
                        if (passwords.contains(mEnteredPassword) && mListener != null) {
                            mListener.onPasswordMatched();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int id) {
                    }
                });
        return dialogBuilder.create();
    }

    public interface OnPasswordMatchedListener {
        void onPasswordMatched();
    }
}
