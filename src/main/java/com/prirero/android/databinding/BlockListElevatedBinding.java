/*
 * Wraps only the ElevatedLayout root of the block_list_elevated layout. bind performs no child
 * lookups, so the binding's sole content is what getRoot returns.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import widget.ElevatedLayout;

public final class BlockListElevatedBinding implements ViewBinding {
    @NonNull
    private final ElevatedLayout rootView;

    private BlockListElevatedBinding(@NonNull ElevatedLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ElevatedLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockListElevatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockListElevatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent but false for attachToRoot keeps the returned view the layout root.
        // addView does any attachment and needs a non-null parent.
        View root = inflater.inflate(R.layout.block_list_elevated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockListElevatedBinding bind(@NonNull View rootView) {
        // Explicit because casting null would succeed and produce a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not an ElevatedLayout.
        return new BlockListElevatedBinding((ElevatedLayout) rootView);
    }
}
