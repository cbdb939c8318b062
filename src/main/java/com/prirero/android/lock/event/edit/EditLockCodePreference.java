/*
 * Opens the lock-code edit dialog and serves as the view that the password presenter reports back
 * to. The constructor builds one dialog fragment and gives it its arguments. The dialog reaches
 * the presenter through this class's package-private field to submit the entered codes. Error,
 * clear and dismiss callbacks from the presenter go to that fragment, and toasts are posted to the
 * main looper.
 */
package com.prirero.android.lock.event.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.preference.DialogPreference;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.gocab17.R;

import o.LockCodeContract;
import o.LockPasswordPresenter;
import o.LockCodeRules;

public class EditLockCodePreference extends DialogPreference implements LockCodeContract.LockCodeView {

      public EditLockCodeDialog dialogFragment;

    private boolean digitKeyboard = false;
    private boolean appLockAlert  = false;

    /**
     * Created with the default rules and this preference as its view, during field initialisation
     * and before the constructor body runs.
     */
    LockCodeContract.Presenter presenter = new LockPasswordPresenter(LockCodeRules.DEFAULT, this);

    public EditLockCodePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.edit_lock_code_preference);

        setPositiveButtonText(getContext().getString( android.R.string.ok));
        setNegativeButtonText(getContext().getString( android.R.string.cancel));
        setDialogIcon(null);

        dialogFragment = new EditLockCodeDialog();
        Bundle b = new Bundle();
        b.putString(EditLockCodeDialog.KEY_ARG, getKey());
        // The flag values are copied into the Bundle here. Enable calls made after construction
        // change only the fields, not these arguments.
        b.putBoolean(EditLockCodeDialog.SHOW_DIGIT_KEYBOARD_ARG, digitKeyboard);
        b.putBoolean(EditLockCodeDialog.SHOW_APP_LOCK_ALERT_ARG, appLockAlert);
        dialogFragment.setArguments(b);
    }

    @Override
    public final void dismissDialog() {
        dialogFragment.dismiss();
    }

    @Override
    public final void enableDigitKeyboard() {
        this.digitKeyboard = true;
    }

    @Override
    public final void showError(final LockFieldType fieldType, final String message) {
        dialogFragment.showError(fieldType, message);
    }

    @Override
    public final void clearErrors() {
        dialogFragment.clearErrors();
    }

    @Override
    public final void showToast(final String message) {
        // Posted to the main looper so the toast is shown on the UI thread, whichever thread calls
        // this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void enableAppLockAlert() {
        this.appLockAlert = true;
    }
}
