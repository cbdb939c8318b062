/*
 * Collects typed references to a FrameLayout root that holds a VideoView and a loading progress
 * bar. inflate inflates the layout and passes the root to bind, and bind can also take a root
 * inflated elsewhere. bind finds both children by ID and either builds the instance or throws an
 * exception that names the first missing child.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

public final class FragmentMediaPlayerBinding {
    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final VideoView videoView;

    @NonNull
    private final FrameLayout rootView;

    /**
     * The constructor is private, so only bind can create an instance, and only after both lookups
     * succeed.
     */
    private FragmentMediaPlayerBinding(@NonNull FrameLayout rootView,
                                       @NonNull ProgressBar loadingProgressBar, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.loadingProgressBar = loadingProgressBar;
        this.videoView = videoView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to generate layout parameters, and attaching happens through
        // addView when it is requested.
        View root = inflater.inflate(2131624123, parent, false);
        // parent is dereferenced only when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMediaPlayerBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first one missing is reported by its resource name.
        int id;
        // With only two lookups, the block exits in one of three ways: a miss on the progress bar,
        // a miss on the video view, or the return.
        missingId: {
            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = rootView.findViewById(id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            // When this lookup fails, id already holds R.id.videoView, so the error message names
            // the video view and not the progress bar that was found.
            id = R.id.videoView;
            VideoView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after both children are found, so a root of
            // another type produces ClassCastException instead of the missing-view message.
            return new FragmentMediaPlayerBinding((FrameLayout) rootView, loadingProgressBar, videoView);
        }
        // getResourceName converts the failed ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
