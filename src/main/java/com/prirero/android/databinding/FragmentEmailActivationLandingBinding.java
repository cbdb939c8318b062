/*
 * Binds the fragment_email_activation_landing layout, a LinearLayout root with one Button and two
 * TextViews. inflate builds the tree and hands it to bind. bind finds all three ids before
 * creating the holder, or throws NullPointerException for the first one that is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

public final class FragmentEmailActivationLandingBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView title;

    /**
     * Called by bind only after button, description and title are found.
     */
    private FragmentEmailActivationLandingBinding(@NonNull LinearLayout rootView,
            @NonNull Button button, @NonNull TextView description, @NonNull TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.description = description;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailActivationLandingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, leaving the caller to place getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailActivationLandingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the LinearLayout root; if attaching is asked for, it
        // happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_email_activation_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmailActivationLandingBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // The order is button, description, title. Example: a missing description breaks with id =
        // R.id.description, and title is not searched.
        missingId: {
            id = R.id.button;
            Button button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new FragmentEmailActivationLandingBinding((LinearLayout) rootView, button,
                    description, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
