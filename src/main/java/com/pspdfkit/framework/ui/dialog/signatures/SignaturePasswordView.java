/*
 * Shows a password prompt with sign and cancel buttons and a progress indicator, and reports the
 * outcome to a single PasswordListener. The caller drives the screens: showProgress swaps the text
 * area for the indicator, showPasswordInput swaps back and clears any error, and showPasswordError
 * or setErrorMessage put an error on the field. The sign button is enabled only while the field
 * holds non-blank text.
 */
package com.pspdfkit.framework.ui.dialog.signatures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pspdfkit.framework.TextWatcherAdapter;
import com.prirero.gocab17.R;

import o.FloatingHintEditText;

public class SignaturePasswordView extends FrameLayout {

    /**
     * Receives the user's choice; while no listener is set, both buttons do nothing.
     */
    public interface PasswordListener {

        void onPasswordCanceled();

        void onPasswordEntered(String password);

    }

    private FloatingHintEditText passwordField;

    private TextView signButton;

    private View throbber;

    private View textContainer;

    private PasswordListener listener;

    public SignaturePasswordView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(2131624305, this, true);
        textContainer = view.findViewById(R.id.pspdf__signature_text_container);
        passwordField = (FloatingHintEditText)view.findViewById(R.id.pspdf__signature_password_edittext);
        // Whitespace alone counts as empty, so three spaces leave the sign button disabled while "
        // a " enables it. The callback reads signButton, which is assigned a few lines below; this
        // works because the callback runs only on later text changes.
        passwordField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().trim().length() == 0) {
                    signButton.setEnabled(false);
                } else {
                    signButton.setEnabled(true);
                }

            }
        });
        throbber = view.findViewById(R.id.pspdf__signature_throbber);
        signButton = (TextView)view.findViewById(R.id.pspdf__signature_sign_button);


            signButton.setOnClickListener((clickedView) -> {
                this.onSignClicked(clickedView);
            });
            view.findViewById(R.id.pspdf__signature_sign_cancel).setOnClickListener((clickedView) -> {
                this.onCancelClicked(clickedView);
            });

    }

    private void onSignClicked(View view) {
        if(this.listener != null) {
            // The text is passed as typed, without the trimming used for the button check.
            this.listener.onPasswordEntered(this.passwordField.getText().toString());
        }

    }

    private void onCancelClicked(View view) {
        if(this.listener != null) {
            this.listener.onPasswordCanceled();
        }

    }

    public void showPasswordInput() {
        this.throbber.setVisibility(View.GONE);
        this.textContainer.setVisibility(View.VISIBLE);
        this.passwordField.setError(null);
    }

    public void showProgress() {
        this.throbber.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the text area's space, so the view does not shrink
        // while the indicator shows.
        this.textContainer.setVisibility(View.INVISIBLE);
    }

    public void showPasswordError() {
        this.passwordField.setError("Invalid password.");
    }

    public void setErrorMessage(String newErrorMessage) {
        this.passwordField.setError(newErrorMessage);
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }
}
