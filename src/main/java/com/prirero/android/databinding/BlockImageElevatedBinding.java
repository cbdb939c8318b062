/*
 * Holds only the ElevatedLayout root of the block_image_elevated layout. No children are looked
 * up, so bind just checks and casts the root that getRoot later returns.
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

public final class BlockImageElevatedBinding implements ViewBinding {
    @NonNull
    private final ElevatedLayout rootView;

    private BlockImageElevatedBinding(@NonNull ElevatedLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ElevatedLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockImageElevatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockImageElevatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value the layout root. A requested
        // attachment is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.block_image_elevated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockImageElevatedBinding bind(@NonNull View rootView) {
        // The explicit check matters because casting null succeeds in Java, which would produce a
        // binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not an ElevatedLayout.
        return new BlockImageElevatedBinding((ElevatedLayout) rootView);
    }
}
