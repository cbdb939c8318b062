/*
 * Binds the row_event layout, rooted in a DraggableLayout, to typed fields for its title, icon,
 * overlay, user name, dates and location. The inflate overloads build the tree and call bind. bind
 * looks up all eight children in a fixed order and throws on the first one absent. The resulting
 * final fields give callers direct access to each view of one row.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import views.DraggableLayout;

public final class RowEventBinding implements ViewBinding {
    @NonNull
    private final DraggableLayout rootView;

    @NonNull
    public final TextView eventDates;
    @NonNull
    public final ImageView eventIcon;
    @NonNull
    public final TextView eventLocation;
    @NonNull
    public final TextView eventUsername;
    @NonNull
    public final FrameLayout iconOverlay;
    /**
     * llEventDates and llEventLocation are LinearLayouts looked up apart from the eventDates and
     * eventLocation TextViews. Each of the four ids must be present for bind to succeed.
     */
    @NonNull
    public final LinearLayout llEventDates;
    @NonNull
    public final LinearLayout llEventLocation;
    @NonNull
    public final TextView title;

    private RowEventBinding(@NonNull DraggableLayout rootView, @NonNull TextView eventDates,
                            @NonNull ImageView eventIcon, @NonNull TextView eventLocation,
                            @NonNull TextView eventUsername, @NonNull FrameLayout iconOverlay,
                            @NonNull LinearLayout llEventDates, @NonNull LinearLayout llEventLocation,
                            @NonNull TextView title) {
        this.rootView = rootView;
        this.eventDates = eventDates;
        this.eventIcon = eventIcon;
        this.eventLocation = eventLocation;
        this.eventUsername = eventUsername;
        this.iconOverlay = iconOverlay;
        this.llEventDates = llEventDates;
        this.llEventLocation = llEventLocation;
        this.title = title;
    }

    @Override
    @NonNull
    public DraggableLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflates detached, using parent only for layout params. attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.row_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowEventBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block with its id for the error message.
        int id;
        // Order is eventDates, eventIcon, eventLocation, eventUsername, iconOverlay, llEventDates,
        // llEventLocation, title. For example, a layout lacking iconOverlay and title throws
        // naming iconOverlay, and the last three ids are never searched.
        missingId: {
            id = R.id.eventDates;
            TextView eventDates = rootView.findViewById(id);
            if (eventDates == null) {
                break missingId;
            }

            id = R.id.eventIcon;
            ImageView eventIcon = rootView.findViewById(id);
            if (eventIcon == null) {
                break missingId;
            }

            id = R.id.eventLocation;
            TextView eventLocation = rootView.findViewById(id);
            if (eventLocation == null) {
                break missingId;
            }

            id = R.id.eventUsername;
            TextView eventUsername = rootView.findViewById(id);
            if (eventUsername == null) {
                break missingId;
            }

            id = R.id.iconOverlay;
            FrameLayout iconOverlay = rootView.findViewById(id);
            if (iconOverlay == null) {
                break missingId;
            }

            id = R.id.llEventDates;
            LinearLayout llEventDates = rootView.findViewById(id);
            if (llEventDates == null) {
                break missingId;
            }

            id = R.id.llEventLocation;
            LinearLayout llEventLocation = rootView.findViewById(id);
            if (llEventLocation == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast to DraggableLayout runs only after all eight lookups succeed. A root of
            // another type then throws ClassCastException.
            return new RowEventBinding((DraggableLayout) rootView, eventDates, eventIcon, eventLocation, eventUsername,
                    iconOverlay, llEventDates, llEventLocation, title);
        }
        // id still holds the failed lookup's id, which getResourceName turns into its readable
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
