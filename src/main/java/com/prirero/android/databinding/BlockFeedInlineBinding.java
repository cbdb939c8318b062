/*
 * Gives typed access to the ten child views of the block_feed_inline layout, so callers don't
 * repeat lookups. Both inflate overloads build the view tree and pass it to bind, which can also
 * be called on a tree inflated elsewhere. bind resolves each child by ID and constructs the
 * binding only when every one is found. The root must be an ImageContainer and is returned by
 * getRoot. A missing child ends in a NullPointerException naming the first absent ID, so a partly
 * filled binding is never returned.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import widget.AppImageView;
import widget.ImageContainer;

public final class BlockFeedInlineBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, whose return type narrows ViewBinding's View to
     * ImageContainer.
     */
    @NonNull
    private final ImageContainer rootView;

    @NonNull
    public final ProgressBar imageProgress;

    @NonNull
    public final ImageView ivCommentImage;

    @NonNull
    public final AppImageView ivProfile;

    @NonNull
    public final LinearLayout llActions;

    @NonNull
    public final LinearLayout llInnerBlocks;

    @NonNull
    public final ImageView playFullScreenVideo;

    @NonNull
    public final ImageContainer rlImage;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so instances come only from bind, after every child has been found non-null.
     */
    private BlockFeedInlineBinding(@NonNull ImageContainer rootView, @NonNull ProgressBar imageProgress,
            @NonNull ImageView ivCommentImage, @NonNull AppImageView ivProfile,
            @NonNull LinearLayout llActions, @NonNull LinearLayout llInnerBlocks,
            @NonNull ImageView playFullScreenVideo, @NonNull ImageContainer rlImage,
            @NonNull TextView tvComment, @NonNull TextView tvName, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.imageProgress = imageProgress;
        this.ivCommentImage = ivCommentImage;
        this.ivProfile = ivProfile;
        this.llActions = llActions;
        this.llInnerBlocks = llInnerBlocks;
        this.playFullScreenVideo = playFullScreenVideo;
        this.rlImage = rlImage;
        this.tvComment = tvComment;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ImageContainer getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockFeedInlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockFeedInlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // Attaching stays false here because inflate would otherwise return the parent instead of
        // the layout root that bind needs.
        View root = inflater.inflate(R.layout.block_feed_inline, parent, false);
        // Passing true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockFeedInlineBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break leaves it holding the first ID that was not
        // found. When several are missing, this order decides which one is reported.
        missingId: {
            id = R.id.imageProgress;
            // The cast throws ClassCastException if a view with this ID exists but is not a
            // ProgressBar. The other lookups behave the same way.
            ProgressBar imageProgress = (ProgressBar) rootView.findViewById(id);
            if (imageProgress == null) {
                break missingId;
            }

            id = R.id.ivCommentImage;
            ImageView ivCommentImage = (ImageView) rootView.findViewById(id);
            if (ivCommentImage == null) {
                break missingId;
            }

            id = R.id.ivProfile;
            AppImageView ivProfile = (AppImageView) rootView.findViewById(id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.id.llActions;
            LinearLayout llActions = (LinearLayout) rootView.findViewById(id);
            if (llActions == null) {
                break missingId;
            }

            id = R.id.llInnerBlocks;
            LinearLayout llInnerBlocks = (LinearLayout) rootView.findViewById(id);
            if (llInnerBlocks == null) {
                break missingId;
            }

            id = R.id.playFullScreenVideo;
            ImageView playFullScreenVideo = (ImageView) rootView.findViewById(id);
            if (playFullScreenVideo == null) {
                break missingId;
            }

            id = R.id.rlImage;
            ImageContainer rlImage = (ImageContainer) rootView.findViewById(id);
            if (rlImage == null) {
                break missingId;
            }

            id = R.id.tvComment;
            TextView tvComment = (TextView) rootView.findViewById(id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = (TextView) rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast of rootView fails unless the layout root is an ImageContainer.
            return new BlockFeedInlineBinding((ImageContainer) rootView, imageProgress, ivCommentImage, ivProfile,
                    llActions, llInnerBlocks, playFullScreenVideo, rlImage, tvComment, tvName, tvTime);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // The local variable may reuse the label's name because labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
