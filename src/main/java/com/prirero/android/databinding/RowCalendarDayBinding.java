/*
 * Binds the row_calendar_day layout to typed fields for its day number, weekday label and
 * selection view, under a RelativeLayout root. inflate produces the tree and bind resolves the
 * three children by id. The root is also stored as dayLayoutContainer. Any missing child stops
 * binding with an exception naming its id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class RowCalendarDayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView day;
    /**
     * Set in bind from the root view itself, not from an id lookup.
     */
    @NonNull
    public final RelativeLayout dayLayoutContainer;
    @NonNull
    public final TextView dayOfWeek;
    /**
     * Typed as plain View, so any widget carrying the selection id satisfies the lookup.
     */
    @NonNull
    public final View selection;

    private RowCalendarDayBinding(@NonNull RelativeLayout rootView, @NonNull TextView day,
                                  @NonNull RelativeLayout dayLayoutContainer, @NonNull TextView dayOfWeek,
                                  @NonNull View selection) {
        this.rootView = rootView;
        this.day = day;
        this.dayLayoutContainer = dayLayoutContainer;
        this.dayOfWeek = dayOfWeek;
        this.selection = selection;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowCalendarDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates detached; attachToParent true requires a non-null parent because addView is
        // called on it.
        View root = inflater.inflate(R.layout.row_calendar_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowCalendarDayBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block with its id for the error message.
        int id;
        // Order is day, then dayOfWeek, then selection. If day and selection are both absent, the
        // message names day.
        missingId: {
            id = R.id.day;
            TextView day = rootView.findViewById(id);
            if (day == null) {
                break missingId;
            }

            // Cast after the first lookup succeeds; a non-RelativeLayout root throws
            // ClassCastException here, before dayOfWeek is searched.
            RelativeLayout dayLayoutContainer = (RelativeLayout) rootView;

            id = R.id.dayOfWeek;
            TextView dayOfWeek = rootView.findViewById(id);
            if (dayOfWeek == null) {
                break missingId;
            }

            id = R.id.selection;
            View selection = rootView.findViewById(id);
            if (selection == null) {
                break missingId;
            }

            return new RowCalendarDayBinding((RelativeLayout) rootView, day, dayLayoutContainer, dayOfWeek, selection);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
