/*
 * Binds the fragment_document_nav layout, a RelativeLayout root with a ButtonContainer, a
 * ProgressBar and a LinearLayout found by id. containerWithSpinner is not looked up: it is the
 * root itself, so getRoot and containerWithSpinner return the same object. inflate builds the tree
 * and calls bind, which throws a NullPointerException naming the first absent id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import widget.ButtonContainer;

public final class FragmentDocumentNavBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ButtonContainer buttonContainer;

    @NonNull
    public final RelativeLayout containerWithSpinner;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final LinearLayout toolbar;

    private FragmentDocumentNavBinding(@NonNull RelativeLayout rootView,
            @NonNull ButtonContainer buttonContainer,
            @NonNull RelativeLayout containerWithSpinner, @NonNull ProgressBar loadingProgressBar,
            @NonNull LinearLayout toolbar) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.containerWithSpinner = containerWithSpinner;
        this.loadingProgressBar = loadingProgressBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDocumentNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDocumentNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the RelativeLayout, with parent only supplying its
        // LayoutParams.
        View root = inflater.inflate(R.layout.fragment_document_nav, parent, false);
        // A true flag with a null parent fails with NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDocumentNavBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Three id lookups; id names the one in progress, so the throw below reports the right
        // view.
        missingId: {
            id = R.id.button_container;
            ButtonContainer buttonContainer = rootView.findViewById(id);
            if (buttonContainer == null) {
                break missingId;
            }

            // No id check here because the root is cast directly. A root that is not a
            // RelativeLayout throws ClassCastException before loading_progressBar and toolbar are
            // looked up. This field can never take the NullPointerException path.
            RelativeLayout containerWithSpinner = (RelativeLayout) rootView;

            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = rootView.findViewById(id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is passed twice: once as rootView and once as containerWithSpinner.
            return new FragmentDocumentNavBinding((RelativeLayout) rootView, buttonContainer,
                    containerWithSpinner, loadingProgressBar, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
