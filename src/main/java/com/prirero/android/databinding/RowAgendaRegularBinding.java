/*
 * Binds the row_agenda_regular layout, whose root is a RowLayout, to typed fields for its title,
 * times, check icon and two FlexboxLayout containers. The inflate overloads build the view tree
 * and pass it to bind. bind finds each child by id and fails fast on the first absent one. Callers
 * then read the final fields directly, and the same root object is reachable through both getRoot
 * and rowAgendaContainer.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.prirero.gocab17.R;

import views.RowLayout;

public final class RowAgendaRegularBinding implements ViewBinding {
    @NonNull
    private final RowLayout rootView;

    @NonNull
    public final TextView endTime;
    @NonNull
    public final FlexboxLayout imagesLayout;
    @NonNull
    public final ImageView registeredCheck;
    /**
     * Holds the root itself, cast in bind, not a separate child found by id.
     */
    @NonNull
    public final RowLayout rowAgendaContainer;
    @NonNull
    public final TextView startTime;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final FlexboxLayout tagsLayout;
    @NonNull
    public final TextView title;

    private RowAgendaRegularBinding(@NonNull RowLayout rootView, @NonNull TextView endTime,
                                    @NonNull FlexboxLayout imagesLayout, @NonNull ImageView registeredCheck,
                                    @NonNull RowLayout rowAgendaContainer, @NonNull TextView startTime,
                                    @NonNull TextView subtitle, @NonNull FlexboxLayout tagsLayout,
                                    @NonNull TextView title) {
        this.rootView = rootView;
        this.endTime = endTime;
        this.imagesLayout = imagesLayout;
        this.registeredCheck = registeredCheck;
        this.rowAgendaContainer = rowAgendaContainer;
        this.startTime = startTime;
        this.subtitle = subtitle;
        this.tagsLayout = tagsLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public RowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgendaRegularBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgendaRegularBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflates without attaching, even when a parent is given. Attachment happens only through
        // parent.addView below, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.row_agenda_regular, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgendaRegularBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block with its id for the error message.
        int id;
        // Lookups run in the order endTime, imagesLayout, registeredCheck, startTime, subtitle,
        // tagsLayout, title. For example, if tagsLayout is absent, id still holds R.id.tagsLayout
        // when the block is left, the message names it, and title is not searched.
        missingId: {
            id = R.id.endTime;
            TextView endTime = rootView.findViewById(id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.imagesLayout;
            FlexboxLayout imagesLayout = rootView.findViewById(id);
            if (imagesLayout == null) {
                break missingId;
            }

            id = R.id.registeredCheck;
            ImageView registeredCheck = rootView.findViewById(id);
            if (registeredCheck == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root of a type other than RowLayout throws
            // ClassCastException only once the first three children have been found.
            RowLayout rowAgendaContainer = (RowLayout) rootView;

            id = R.id.startTime;
            TextView startTime = rootView.findViewById(id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.tagsLayout;
            FlexboxLayout tagsLayout = rootView.findViewById(id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Casts the same object again, so rootView and rowAgendaContainer end up as one
            // reference.
            return new RowAgendaRegularBinding((RowLayout) rootView, endTime, imagesLayout, registeredCheck,
                    rowAgendaContainer, startTime, subtitle, tagsLayout, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
