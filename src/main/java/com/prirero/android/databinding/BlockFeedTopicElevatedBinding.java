/*
 * Wraps the root of the block_feed_topic_elevated layout, which must be an ElevatedLayout. No
 * child views are looked up, so the binding holds only the root that getRoot returns.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import widget.ElevatedLayout;

public final class BlockFeedTopicElevatedBinding implements ViewBinding {
    @NonNull
    private final ElevatedLayout rootView;

    private BlockFeedTopicElevatedBinding(@NonNull ElevatedLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ElevatedLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockFeedTopicElevatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockFeedTopicElevatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root, which addView then
        // attaches when asked.
        View root = inflater.inflate(R.layout.block_feed_topic_elevated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockFeedTopicElevatedBinding bind(@NonNull View rootView) {
        // Needed because casting null does not throw, which would otherwise yield a binding with a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is any other type.
        return new BlockFeedTopicElevatedBinding((ElevatedLayout) rootView);
    }
}
