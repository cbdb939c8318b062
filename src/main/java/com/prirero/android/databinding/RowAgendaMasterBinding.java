/*
 * Wraps the row_agenda_master layout so callers get typed references to its views and its
 * RelativeLayout root without repeated lookups. Both inflate overloads end in bind. bind resolves
 * each required id once and either returns a fully populated instance or throws, so a constructed
 * binding never holds a null view. An instance keeps only these final references, and
 * rowAgendaContainer points at the same object getRoot returns.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class RowAgendaMasterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView endTime;
    @NonNull
    public final ImageView expandCollapse;
    @NonNull
    public final LinearLayout list;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Not looked up by id: bind assigns the root view itself here, so this field and getRoot() are
     * one object.
     */
    @NonNull
    public final RelativeLayout rowAgendaContainer;
    @NonNull
    public final TextView startTime;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    private RowAgendaMasterBinding(@NonNull RelativeLayout rootView, @NonNull TextView endTime,
                                   @NonNull ImageView expandCollapse, @NonNull LinearLayout list,
                                   @NonNull ProgressBar progressBar, @NonNull RelativeLayout rowAgendaContainer,
                                   @NonNull TextView startTime, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.endTime = endTime;
        this.expandCollapse = expandCollapse;
        this.list = list;
        this.progressBar = progressBar;
        this.rowAgendaContainer = rowAgendaContainer;
        this.startTime = startTime;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgendaMasterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgendaMasterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Always inflates detached; the parent only lets the inflater build layout params that
        // suit that container. Attaching is done by hand next, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.row_agenda_master, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgendaMasterBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block with its id for the error message.
        int id;
        // Ids are tried in a fixed order and id always holds the last one tried. If both startTime
        // and title were missing, the exception would name startTime, because that lookup comes
        // first and title is never searched.
        missingId: {
            id = R.id.endTime;
            TextView endTime = rootView.findViewById(id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.expandCollapse;
            ImageView expandCollapse = rootView.findViewById(id);
            if (expandCollapse == null) {
                break missingId;
            }

            id = R.id.list;
            LinearLayout list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout's top view is not a
            // RelativeLayout, and it is reached only after the four lookups above succeed.
            RelativeLayout rowAgendaContainer = (RelativeLayout) rootView;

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

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new RowAgendaMasterBinding((RelativeLayout) rootView, endTime, expandCollapse, list, progressBar,
                    rowAgendaContainer, startTime, subtitle, title);
        }
        // getResourceName turns the numeric id into its package:id/name form, so the message ends
        // with, for example, package:id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
