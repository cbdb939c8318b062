/*
 * Binds the row_event_section layout, whose root is a single TextView used as the title. bind does
 * no id lookup. It fails only on a null root or a root that is not a TextView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class RowEventSectionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView title;

    private RowEventSectionBinding(@NonNull TextView rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowEventSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowEventSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_event_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowEventSectionBinding bind(@NonNull View rootView) {
        // Without this check, a null root would pass the cast unchanged and be stored. The check
        // rejects it with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // title and the root are the same object, so getRoot() and title return one TextView.
        TextView title = (TextView) rootView;

        return new RowEventSectionBinding((TextView) rootView, title);
    }
}
