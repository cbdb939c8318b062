/*
 * Binds the row_empty layout, a LinearLayout root holding one required view_empty child. inflate
 * builds the tree and bind checks that single id, so the binding either holds the child or is
 * never created.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class RowEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View viewEmpty;

    private RowEmptyBinding(@NonNull LinearLayout rootView, @NonNull View viewEmpty) {
        this.rootView = rootView;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowEmptyBinding bind(@NonNull View rootView) {
        // With only one required view, the miss is reported directly instead of through a labelled
        // block.
        int id = R.id.view_empty;
        View viewEmpty = rootView.findViewById(id);
        if (viewEmpty == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast comes after the child check, so a missing view_empty is reported before
        // any ClassCastException for a wrong root type.
        return new RowEmptyBinding((LinearLayout) rootView, viewEmpty);
    }
}
