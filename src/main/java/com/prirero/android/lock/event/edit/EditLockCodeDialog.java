/*
 * Shows a preference dialog with fields for the old code, the new code and its confirmation.
 * Arguments switch the new-code fields to digit input or replace all three fields with an app-lock
 * message. onClick records which button was pressed, and onDismiss then runs. If OK was pressed
 * and alert mode is off, onDismiss hands the three strings to the presenter of the owning
 * EditLockCodePreference. The presenter answers through that preference, which calls showError or
 * clearErrors here. showError re-shows the dialog that onDismiss captured.
 */
package com.prirero.android.lock.event.edit;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.gocab17.R;

import common.ServiceLocator;
import o.Translator;

public class EditLockCodeDialog extends PreferenceDialogFragmentCompat implements DialogPreference.TargetFragment {
    /**
     * Argument keys; the owning preference writes them into this fragment's Bundle.
     */
    public static final String KEY_ARG = "key";
    public static final String SHOW_DIGIT_KEYBOARD_ARG = "showDigitKeyboard";
    public static final String SHOW_APP_LOCK_ALERT_ARG = "showAppLockAlert";

    /**
     * Keys passed to the Translator. The app-lock message below is set as plain text and is not
     * translated.
     */
    private static final String   SUBTITLE_TEXT                 = "event_lock.label.subtitle";
    private static final String   PASSWORD_OLD_HINT_TEXT        = "event_lock.label.old_password";
    private static final String   PASSWORD_NEW_HINT_TEXT        = "event_lock.label.new_password";
    private static final String   PASSWORD_CONFIRM_HINT_TEXT    = "event_lock.label.confirm_new_password";
    private static final String   APP_LOCK_ENABLED_ERROR_MSG    = "App lock is set, event lock is disabled";

    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputEditText oldPasswordTextInputEditText;

    private TextInputLayout newPasswordTextInputLayout;
    private TextInputEditText newPasswordTextInputEditText;

    private TextInputLayout newPasswordConfirmTextInputLayout;
    private TextInputEditText newPasswordConfirmTextInputEditText;

    private boolean showDigitKeyboard = false;
    private boolean showAppLockAlert = false;
    /**
     * Set in onClick and read in onDismiss. DialogInterface.BUTTON_POSITIVE is -1, which matches
     * the check there.
     */
    private int    whichButtonClicked;

    private TextView editLockSubtitleTextView;
    /**
     * Captured on dismissal so that showError can bring the dialog back after validation fails.
     */
    private AlertDialog alertDialog;

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // Arguments must be set before binding; otherwise getArguments() returns null and this
        // line throws.
        showDigitKeyboard   = getArguments().getBoolean(SHOW_DIGIT_KEYBOARD_ARG);
        showAppLockAlert    = getArguments().getBoolean(SHOW_APP_LOCK_ALERT_ARG);

        oldPasswordTextInputLayout          = (TextInputLayout) view.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout          = (TextInputLayout) view.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout   = (TextInputLayout) view.findViewById(R.id.newPasswordConfirmTextInputLayout);

        oldPasswordTextInputEditText         = (TextInputEditText) view.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText         = (TextInputEditText) view.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText  = (TextInputEditText) view.findViewById(R.id.newPasswordConfirmTextInputEditText);

        editLockSubtitleTextView            = (TextView) view.findViewById(R.id.event_lock_subtitle);

        // Translation runs before showAppLockAlert, so the alert message overwrites the translated
        // subtitle; with the calls reversed, the alert text would be lost.
        setI18NTranslations();

        useDigitKeyboard();

        showAppLockAlert();

    }

    private void useDigitKeyboard(){
        // Digit mode changes only the two new-code fields to number input. The old-code field
        // stays masked text in both branches.
        if(showDigitKeyboard) {
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else {
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void showAppLockAlert(){

        // Alert mode hides all three inputs and leaves only the message. onDismiss then skips
        // submission because the flag is set.
        if(showAppLockAlert){

            oldPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordConfirmTextInputLayout.setVisibility(View.GONE);

            editLockSubtitleTextView.setText(APP_LOCK_ENABLED_ERROR_MSG);
        }
    }

    private void setI18NTranslations() {

        Translator translator = ServiceLocator.getTranslator();

        oldPasswordTextInputLayout.setHint(translator.translate(PASSWORD_OLD_HINT_TEXT));
        newPasswordTextInputLayout.setHint(translator.translate(PASSWORD_NEW_HINT_TEXT));
        newPasswordConfirmTextInputLayout.setHint(translator.translate(PASSWORD_CONFIRM_HINT_TEXT));
        editLockSubtitleTextView.setText(translator.translate(SUBTITLE_TEXT));
    }

    /**
     * Left empty: submission happens in onDismiss, where the recorded button is checked.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // For a button press, onClick runs before the dialog is dismissed, so the value stored
        // here is in place when onDismiss reads it.
        super.onClick(dialog,which);

        this.whichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface){

        // Stored before submit, so any showError call the presenter makes from inside submit finds
        // a dialog to re-show.
        alertDialog = (AlertDialog) dialogInterface;

        // -1 is the positive button
        if(!showAppLockAlert && whichButtonClicked == -1) {

            // Empty fields give empty strings, not null; checking them is left to the presenter.
            String oldPassword = oldPasswordTextInputEditText.getText().toString();
            String newPassword = newPasswordTextInputEditText.getText().toString();
            String newPasswordConfirm = newPasswordConfirmTextInputEditText.getText().toString();

            ((EditLockCodePreference) getPreference()).presenter.submit(oldPassword, newPassword, newPasswordConfirm);
        }
        // Cleared so a later dismissal without a button does not reuse this click.
        whichButtonClicked = 0;
        super.onDismiss(dialogInterface);
    }

    /**
     * Returns this dialog's own preference for any key, since the fragment serves a single
     * preference.
     */
    @Override
    public Preference findPreference(CharSequence key) {
        return getPreference();
    }

    /**
     * Marks one field with an error. UNKNOWN sets no error but still re-shows the dialog if one
     * was captured.
     */
    public void showError(LockFieldType fieldType, String errorMessage){
        switch (fieldType) {
            case OLD_PASSWORD:
                oldPasswordTextInputLayout.setErrorEnabled(true);
                oldPasswordTextInputLayout.setError(errorMessage);
                break;
            case PASSWORD:
                newPasswordTextInputLayout.setErrorEnabled(true);
                newPasswordTextInputLayout.setError(errorMessage);
                break;
            case CONFIRM_PASSWORD:
                newPasswordConfirmTextInputLayout.setErrorEnabled(true);
                newPasswordConfirmTextInputLayout.setError(errorMessage);
                break;
            default:
                break;
        }
        // Stays null until the first dismissal, so errors reported before then only mark the
        // fields.
        if(alertDialog != null){
            alertDialog.show();
        }
    }

    /**
     * Turns off the error state and empties the message on all three fields together.
     */
    public void clearErrors(){

        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");
        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");
        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");
    }
}
