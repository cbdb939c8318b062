/*
 * Lets the user change the app lock secret by entering the old value, a new value and its
 * confirmation, acting as the view side of a presenter pair. onCreate builds a
 * ChangePasswordPresenter over the LockController instance with this dialog as its view; onResume
 * calls its start, and the LockContract.View methods below are the callbacks through which it can
 * set the title, hints and keyboard type, show errors and toasts, or close the dialog via hide. OK
 * forwards the three raw field texts to changePassword without checking them here. Dismissal is
 * passed on to an optional listener set with setOnDismissListener.
 */
package com.prirero.android.lock.app.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;
import com.prirero.gocab17.R;

import com.google.android.material.textfield.TextInputEditText;

import o.ChangePasswordContract;
import o.ChangePasswordPresenter;
import o.DeviceUtils;
import o.LockContract;
import o.LockController;

public class EditLockDialog extends DialogFragment implements LockContract.View {

    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputLayout newPasswordTextInputLayout;
    private TextInputLayout newPasswordConfirmTextInputLayout;
    private TextInputEditText oldPasswordTextInputEditText;
    private TextInputEditText newPasswordTextInputEditText;
    private TextInputEditText newPasswordConfirmTextInputEditText;
    private TextView editLockSubtitleTextView;
    /**
     * Fixed labels applied to the buttons in onCreateView; they are not run through any
     * translator.
     */
    private String okText = "OK";
    private String cancelText = "CANCEL";
    private Button okButton;
    private Button cancelButton;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Created in onCreate, so it exists before onResume calls start and before any button click.
     */
    private ChangePasswordContract.Presenter userActionListener;

    public static EditLockDialog newInstance() {
        return new EditLockDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NORMAL keeps the dialog's title area, which showTitle fills through
        // getDialog().setTitle.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        userActionListener = new ChangePasswordPresenter(LockController.getInstance(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_app_lock_dialog, container, false);

        oldPasswordTextInputLayout = view.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout = view.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout = view.findViewById(R.id.newPasswordConfirmTextInputLayout);
        oldPasswordTextInputEditText = view.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText = view.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText = view.findViewById(R.id.newPasswordConfirmTextInputEditText);
        editLockSubtitleTextView = view.findViewById(R.id.edit_lock_subtitle);
        okButton = view.findViewById(R.id.ok);
        cancelButton = view.findViewById(R.id.cancel);

        okButton.setText(okText);
        cancelButton.setText(cancelText);

        initListener();

        return view;
    }

    private void initListener() {
        okButton.setOnClickListener(v -> {
                    // Texts are read at click time; empty fields pass empty strings, and comparing
                    // or validating them is left to the presenter.
                    String oldPassword = oldPasswordTextInputEditText.getText().toString();
                    String newPassword = newPasswordTextInputEditText.getText().toString();
                    String confirmNewPassword = newPasswordConfirmTextInputEditText.getText().toString();
                    userActionListener.changePassword(oldPassword, newPassword, confirmNewPassword);
        }
        );

        cancelButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, and always after onCreateView, so the views
        // the callbacks touch are already bound.
        userActionListener.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is called only if setOnDismissListener has set one.
        if (dismissListener != null) {
            // Forwards the fragment's current dialog rather than the dialog argument.
            dismissListener.onDismiss(getDialog());
        }
    }

    @Override
    public void showKeyboard(LockType lockType) {
        setKeyboardLayout(lockType);
    }

    private void setKeyboardLayout(LockType lockType) {
        // For PIN only the new and confirm fields get a numeric keyboard, masked by
        // PasswordTransformationMethod since TYPE_CLASS_NUMBER alone would show the digits; the
        // old field is masked text in every case, and PASSWORD or any other type uses masked text
        // on all three fields.
        switch (lockType) {
            case PIN:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case PASSWORD:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            default:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
    }

    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void showError(LockFieldType type, String errorMessage) {
        // Each type enables and sets the error on its own layout only; other values change
        // nothing, and errors already shown on other fields stay until clearErrors.
        switch (type) {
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
        }
    }

    @Override
    public void clearErrors() {
        // Hides the soft keyboard before resetting all three layouts to no error.
        DeviceUtils.hideKeyboard(getContext(), getView());
        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");
        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");
        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");
    }

    @Override public void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTitle(String title) {
        getDialog().setTitle(title);
    }

    @Override
    public void showSubtitle(String subtitle) {
        editLockSubtitleTextView.setText(subtitle);
    }

    @Override public void showOldPasswordHint(String hint) {
    oldPasswordTextInputLayout.setHint(hint);
}

    @Override public void showNewPasswordHint(String hint) {
    newPasswordTextInputLayout.setHint(hint);
}

    @Override public void showConfirmNewPasswordHint(String hint) {
    newPasswordConfirmTextInputLayout.setHint(hint);
}

    /**
     * Stored only in this field, so it must be set again if the fragment is recreated.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
