/*
 * Binds the row_banner layout, whose root is itself the ViewFlipper. bind therefore does no id
 * lookup and cannot raise a missing-view error. It fails only on a null root or a root of another
 * type.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class RowBannerBinding implements ViewBinding {
    @NonNull
    private final ViewFlipper rootView;

    @NonNull
    public final ViewFlipper flipper;

    private RowBannerBinding(@NonNull ViewFlipper rootView, @NonNull ViewFlipper flipper) {
        this.rootView = rootView;
        this.flipper = flipper;
    }

    @Override
    @NonNull
    public ViewFlipper getRoot() {
        return rootView;
    }

    @NonNull
    public static RowBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowBannerBinding bind(@NonNull View rootView) {
        // Without this check, a null root would pass the cast and be stored. The check keeps a
        // null root out of the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The flipper is the root itself, so flipper and getRoot() return the same object.
        ViewFlipper flipper = (ViewFlipper) rootView;

        return new RowBannerBinding((ViewFlipper) rootView, flipper);
    }
}
