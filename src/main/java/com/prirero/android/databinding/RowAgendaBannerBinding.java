/*
 * Binds one agenda banner row. inflate builds the row and passes its root to bind. bind looks up
 * the info layout, end time, image, start time and title in that order, then returns a binding
 * that holds them beside the RelativeLayout root. The first view not found stops the lookups and
 * throws a NullPointerException that names that view's resource, so a returned binding never holds
 * a null view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

/** Holds typed references to the views of R.layout.row_agenda_banner. */
public final class RowAgendaBannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * findViewById returns this view typed as RelativeLayout; a view of another type under this id
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final RelativeLayout bannerInfoLayout;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView startTime;
    @NonNull
    public final TextView title;

    private RowAgendaBannerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bannerInfoLayout,
                                   @NonNull TextView endTime, @NonNull ImageView image,
                                   @NonNull TextView startTime, @NonNull TextView title) {
        this.rootView = rootView;
        this.bannerInfoLayout = bannerInfoLayout;
        this.endTime = endTime;
        this.image = image;
        this.startTime = startTime;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgendaBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflated without attaching so the parent's layout params are used; it is added to the
        // parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.row_agenda_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgendaBannerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to one shared error path. For example, when
        // startTime is missing, the first three lookups succeed, id ends up as R.id.startTime, and
        // the exception names that view.
        missingId: {
            id = R.id.bannerInfoLayout;
            RelativeLayout bannerInfoLayout = rootView.findViewById(id);
            if (bannerInfoLayout == null) {
                break missingId;
            }
            id = R.id.endTime;
            TextView endTime = rootView.findViewById(id);
            if (endTime == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }
            id = R.id.startTime;
            TextView startTime = rootView.findViewById(id);
            if (startTime == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // The root must be a RelativeLayout; any other type throws ClassCastException.
            return new RowAgendaBannerBinding((RelativeLayout) rootView, bannerInfoLayout, endTime, image,
                    startTime, title);
        }
        // The error path is reached only through a break, so id always holds the id of a lookup
        // that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
