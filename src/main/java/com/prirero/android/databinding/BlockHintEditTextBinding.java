/*
 * Binds the block_hint_edit_text layout, whose FrameLayout root holds a CustomEditText and a
 * TextInputLayout found by ID. The inflate overloads create the tree and call bind. bind returns a
 * binding only when both children are found, and otherwise throws a NullPointerException naming
 * the missing ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.gocab17.R;

import widget.CustomEditText;

public final class BlockHintEditTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CustomEditText editText;

    @NonNull
    public final TextInputLayout editTextInput;

    private BlockHintEditTextBinding(@NonNull FrameLayout rootView, @NonNull CustomEditText editText,
            @NonNull TextInputLayout editTextInput) {
        this.rootView = rootView;
        this.editText = editText;
        this.editTextInput = editTextInput;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockHintEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockHintEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters. Attachment happens through addView, which
        // needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.block_hint_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockHintEditTextBinding bind(@NonNull View rootView) {
        int id;
        // editText is checked before editTextInput, so if both are absent the message names
        // editText.
        missingId: {
            id = R.id.editText;
            CustomEditText editText = (CustomEditText) rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.editTextInput;
            // The cast throws ClassCastException if this ID belongs to a view that is not a
            // TextInputLayout.
            TextInputLayout editTextInput = (TextInputLayout) rootView.findViewById(id);
            if (editTextInput == null) {
                break missingId;
            }

            return new BlockHintEditTextBinding((FrameLayout) rootView, editText, editTextInput);
        }
        // Runs only after a break. id still holds the failed lookup's ID, which getResourceName
        // turns into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
