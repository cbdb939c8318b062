/*
 * Collects typed references to a form under a LinearLayout root: a title and a description text,
 * plus two password fields, each wrapped by its input layout. inflate inflates the layout and
 * passes the new root to bind, and bind can also be called directly on a root inflated elsewhere.
 * bind either finds all six children and builds the instance, or throws an exception that names
 * the first child it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.gocab17.R;

import widget.PasswordEditText;

public final class FragmentLockResetBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView lockDescription;

    @NonNull
    public final TextView lockTitle;

    @NonNull
    public final PasswordEditText password;

    @NonNull
    public final PasswordEditText passwordConfirm;

    @NonNull
    public final TextInputLayout passwordConfirmTextInputLayout;

    @NonNull
    public final TextInputLayout passwordTextInputLayout;

    /**
     * After bind, this root and contentLayout are the same LinearLayout, since the root fills
     * both.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The constructor is reachable only from bind, which has already rejected every null.
     */
    private FragmentLockResetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
                                     @NonNull TextView lockDescription, @NonNull TextView lockTitle,
                                     @NonNull PasswordEditText password, @NonNull PasswordEditText passwordConfirm,
                                     @NonNull TextInputLayout passwordConfirmTextInputLayout,
                                     @NonNull TextInputLayout passwordTextInputLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.lockDescription = lockDescription;
        this.lockTitle = lockTitle;
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        this.passwordConfirmTextInputLayout = passwordConfirmTextInputLayout;
        this.passwordTextInputLayout = passwordTextInputLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLockResetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout attributes on the root are not turned into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLockResetBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so that layout parameters can be generated, and attaching is
        // left to addView below so it cannot happen twice.
        View root = inflater.inflate(2131624121, parent, false);
        // A null parent is only dereferenced when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLockResetBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first one missing is reported by its resource name.
        int id;
        // A failed lookup breaks to the throw after the block, with id still holding the ID that
        // failed.
        missingId: {
            // This view comes from casting the root rather than from a lookup, so it runs before
            // any ID check, and a root that is not a LinearLayout fails with ClassCastException
            // before any missing-view message.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.lock_description;
            TextView lockDescription = rootView.findViewById(id);
            if (lockDescription == null) {
                break missingId;
            }

            id = R.id.lock_title;
            TextView lockTitle = rootView.findViewById(id);
            if (lockTitle == null) {
                break missingId;
            }

            id = R.id.password;
            PasswordEditText password = rootView.findViewById(id);
            if (password == null) {
                break missingId;
            }

            id = R.id.password_confirm;
            PasswordEditText passwordConfirm = rootView.findViewById(id);
            if (passwordConfirm == null) {
                break missingId;
            }

            id = R.id.passwordConfirmTextInputLayout;
            TextInputLayout passwordConfirmTextInputLayout = rootView.findViewById(id);
            if (passwordConfirmTextInputLayout == null) {
                break missingId;
            }

            id = R.id.passwordTextInputLayout;
            TextInputLayout passwordTextInputLayout = rootView.findViewById(id);
            if (passwordTextInputLayout == null) {
                break missingId;
            }

            return new FragmentLockResetBinding((LinearLayout) rootView, contentLayout, lockDescription,
                    lockTitle, password, passwordConfirm, passwordConfirmTextInputLayout,
                    passwordTextInputLayout);
        }
        // If password_confirm is absent, the three earlier lookups have succeeded, id now holds
        // that ID, and the resulting name ends in id/password_confirm.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception replaces a null result, so a caller never receives an object with unset
        // fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
