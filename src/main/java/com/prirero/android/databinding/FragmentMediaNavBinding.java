/*
 * Collects typed references for a media strip whose root is a MediaNavLayout: a play icon, a
 * loading progress bar, a title text and a ControlsView. inflate inflates the layout and then
 * calls bind, which finds all four children by ID. If every child is found, bind casts the root
 * and builds the instance; otherwise it throws an exception that names the first missing child.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import app.MediaNavLayout;
import o.ControlsView;

public final class FragmentMediaNavBinding {
    @NonNull
    public final ImageView iconPlay;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final TextView mediaTitle;

    @NonNull
    public final ControlsView playerView;

    /**
     * The root is typed as MediaNavLayout and kept private, so callers reach it only through
     * getRoot.
     */
    @NonNull
    private final MediaNavLayout rootView;

    /**
     * The constructor is called only by bind, after all four lookups have returned non-null views.
     */
    private FragmentMediaNavBinding(@NonNull MediaNavLayout rootView, @NonNull ImageView iconPlay,
                                    @NonNull ProgressBar loadingProgressBar, @NonNull TextView mediaTitle,
                                    @NonNull ControlsView playerView) {
        this.rootView = rootView;
        this.iconPlay = iconPlay;
        this.loadingProgressBar = loadingProgressBar;
        this.mediaTitle = mediaTitle;
        this.playerView = playerView;
    }

    @NonNull
    public MediaNavLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMediaNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaNavBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout parameters suited
        // to that parent, and addView then attaches it at most once.
        View root = inflater.inflate(2131624122, parent, false);
        // parent is used only on this branch, so inflating with a null parent is valid when the
        // flag is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMediaNavBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first one missing is reported by its resource name.
        int id;
        // The four lookups run in field order, and any miss leaves the block with id set to the ID
        // that failed.
        missingId: {
            id = R.id.icon_play;
            ImageView iconPlay = rootView.findViewById(id);
            if (iconPlay == null) {
                break missingId;
            }

            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = rootView.findViewById(id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.media_title;
            TextView mediaTitle = rootView.findViewById(id);
            if (mediaTitle == null) {
                break missingId;
            }

            id = R.id.player_view;
            ControlsView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            // The root is cast only here, so a root of another type passes every lookup and then
            // fails with ClassCastException rather than with the missing-view message.
            return new FragmentMediaNavBinding((MediaNavLayout) rootView, iconPlay, loadingProgressBar,
                    mediaTitle, playerView);
        }
        // For example, a missing player_view gives a resource name ending in id/player_view,
        // because icon_play, loading_progressBar and media_title were all found first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
