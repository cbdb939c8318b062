/*
 * Binds the block_hint_edit_text_elevated layout: its ElevatedLayout root plus a CustomEditText
 * and a TextInputLayout located by ID. inflate builds the tree and passes it to bind, which may
 * also be called on an existing tree. The binding is created only when both children exist, and a
 * missing one raises a NullPointerException carrying its resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.gocab17.R;

import widget.CustomEditText;
import widget.ElevatedLayout;

public final class BlockHintEditTextElevatedBinding implements ViewBinding {
    @NonNull
    private final ElevatedLayout rootView;

    @NonNull
    public final CustomEditText editText;

    @NonNull
    public final TextInputLayout editTextInput;

    private BlockHintEditTextElevatedBinding(@NonNull ElevatedLayout rootView, @NonNull CustomEditText editText,
            @NonNull TextInputLayout editTextInput) {
        this.rootView = rootView;
        this.editText = editText;
        this.editTextInput = editTextInput;
    }

    @Override
    @NonNull
    public ElevatedLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockHintEditTextElevatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockHintEditTextElevatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root even when a parent is
        // given. A true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.block_hint_edit_text_elevated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockHintEditTextElevatedBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run editText first, then editTextInput. Each stores its ID in id before
        // searching, so the error path can report it.
        missingId: {
            id = R.id.editText;
            CustomEditText editText = (CustomEditText) rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.editTextInput;
            TextInputLayout editTextInput = (TextInputLayout) rootView.findViewById(id);
            if (editTextInput == null) {
                break missingId;
            }

            // Fails with ClassCastException unless the root is an ElevatedLayout.
            return new BlockHintEditTextElevatedBinding((ElevatedLayout) rootView, editText, editTextInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
