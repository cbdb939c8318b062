/*
 * Binds the fragment_email_activation_success layout, a LinearLayout root with six required
 * children: four TextViews, a Button and a ProgressBar. inflate creates the tree and passes it to
 * bind. bind resolves the ids one after another and only then constructs the holder, so either all
 * six fields are set or a NullPointerException names the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

/**
 * The constructor is private, so instances can only be built through bind.
 */
public final class FragmentEmailActivationSuccessBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final Button openEmailButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView question;

    @NonNull
    public final TextView resend;

    @NonNull
    public final TextView title;

    private FragmentEmailActivationSuccessBinding(@NonNull LinearLayout rootView,
            @NonNull TextView description, @NonNull Button openEmailButton,
            @NonNull ProgressBar progressBar, @NonNull TextView question, @NonNull TextView resend,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.openEmailButton = openEmailButton;
        this.progressBar = progressBar;
        this.question = question;
        this.resend = resend;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailActivationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form for no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailActivationSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps root as the layout's LinearLayout even when parent is given; parent then
        // only shapes its LayoutParams.
        View root = inflater.inflate(R.layout.fragment_email_activation_success, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmailActivationSuccessBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Six lookups run in the order description, openEmailButton, progressBar, question,
        // resend, title. Example: if resend is the only missing id, four views are found first, id
        // is R.id.resend at the break, and title is not checked.
        missingId: {
            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.openEmailButton;
            // Must be a Button or a subclass; a view of another class with this id makes the
            // generic findViewById assignment throw ClassCastException.
            Button openEmailButton = rootView.findViewById(id);
            if (openEmailButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.question;
            TextView question = rootView.findViewById(id);
            if (question == null) {
                break missingId;
            }

            id = R.id.resend;
            TextView resend = rootView.findViewById(id);
            if (resend == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentEmailActivationSuccessBinding((LinearLayout) rootView, description,
                    openEmailButton, progressBar, question, resend, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
