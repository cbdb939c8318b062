/*
 * Shows a dialog that explains the forgotten-password reset. OK asks the parent ShowLockFragment
 * to send a reset email and then closes the dialog; Cancel only closes it. onCreateView inflates
 * the layout and stores the message view and both buttons in fields. It then calls initText and
 * initListener, which read those fields.
 */
package com.prirero.android.lock.app.reset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prirero.android.lock.app.show.ShowLockFragment;
import com.prirero.gocab17.R;

import common.ServiceLocator;
import o.Translator;

public class ResetLockDialog extends DialogFragment {

    private static final String FORGOTTEN_PASSWORD_TITLE = "app_lock.label.forgotten_password";
    private static final String FORGOTTEN_PASSWORD_MESSAGE = "app_lock.forgot_password.info";

    private TextView messageTextView;
    /**
     * These fields are null until onCreateView assigns them, so initText and initListener must not
     * run before that.
     */
    private Button okButton, cancelButton;

    public static ResetLockDialog newInstance() {
        return new ResetLockDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(2131624336, container, false);

        messageTextView = (TextView) v.findViewById(R.id.app_lock_message);
        okButton = (Button) v.findViewById(R.id.ok);
        cancelButton = (Button) v.findViewById(R.id.cancel);

        // Must come after the findViewById lookups above, or the setters would hit null fields.
        initText();
        initListener();

        return v;
    }

    private void initText() {
        Translator trHelper = ServiceLocator.getTranslator();
        okButton.setText(trHelper.translate("general.ok"));
        cancelButton.setText(trHelper.translate("general.cancel"));
        // getDialog() is already non-null inside onCreateView, because DialogFragment creates its
        // dialog before inflating the view.
        getDialog().setTitle(trHelper.translate(FORGOTTEN_PASSWORD_TITLE));
        messageTextView.setText(trHelper.translate(FORGOTTEN_PASSWORD_MESSAGE));
    }

    private void initListener() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResetEmail();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Only works while this dialog is a child of a ShowLockFragment; with any other parent the
     * cast fails. The email request goes to the parent before dismiss() removes this dialog.
     */
    private void sendResetEmail() {
        ((ShowLockFragment) getParentFragment()).sendResetEmailTap();
        dismiss();
    }
}
