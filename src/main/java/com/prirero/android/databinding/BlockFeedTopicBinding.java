/*
 * Gives typed access to the views of the block_feed_topic layout: twenty children found by ID,
 * plus the root itself, exposed twice as getRoot and as tvMainLayout. The inflate overloads build
 * the tree and hand it to bind, which may also be used on an already inflated tree. bind looks up
 * each child in a fixed order and constructs the binding only after all twenty are found. If any
 * is absent, it throws a NullPointerException that names the first missing ID. The root must be an
 * ImageContainer, or the cast in bind fails.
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

import widget.CenterView;
import widget.ImageContainer;
import o.ControlsView;

public final class BlockFeedTopicBinding implements ViewBinding {
    /**
     * Same object as tvMainLayout. getRoot returns it typed as ImageContainer rather than the View
     * the interface declares.
     */
    @NonNull
    private final ImageContainer rootView;

    @NonNull
    public final TextView btnExpand;

    /**
     * Typed as plain View because bind stores the lookup without a cast, so a view of any class
     * may carry this ID.
     */
    @NonNull
    public final View footerBlockLineSeparator;

    @NonNull
    public final CenterView gCenter;

    @NonNull
    public final ProgressBar imageProgress;

    @NonNull
    public final ImageView ivContextualMenu;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivSupplementary;

    @NonNull
    public final LinearLayout llAttachments;

    @NonNull
    public final LinearLayout llFooterBlock;

    @NonNull
    public final LinearLayout llInnerBlocks;

    @NonNull
    public final LinearLayout llLeftActions;

    @NonNull
    public final LinearLayout llModeratorFooter;

    @NonNull
    public final LinearLayout llRightActions;

    /**
     * Like footerBlockLineSeparator, held as a plain View with no cast in bind.
     */
    @NonNull
    public final View moderatorBarBlockLineSeparator;

    @NonNull
    public final ControlsView pvVideo;

    @NonNull
    public final ImageContainer rlImage;

    @NonNull
    public final TextView tvDescription;

    /**
     * Not a child: bind assigns the root view here, so this field and getRoot refer to the same
     * ImageContainer.
     */
    @NonNull
    public final ImageContainer tvMainLayout;

    @NonNull
    public final TextView tvSupplementary;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private. bind is the only caller and passes non-null values for every parameter, with
     * rootView and tvMainLayout being the same object.
     */
    private BlockFeedTopicBinding(@NonNull ImageContainer rootView, @NonNull TextView btnExpand,
            @NonNull View footerBlockLineSeparator, @NonNull CenterView gCenter, @NonNull ProgressBar imageProgress,
            @NonNull ImageView ivContextualMenu, @NonNull ImageView ivImage, @NonNull ImageView ivSupplementary,
            @NonNull LinearLayout llAttachments, @NonNull LinearLayout llFooterBlock,
            @NonNull LinearLayout llInnerBlocks, @NonNull LinearLayout llLeftActions,
            @NonNull LinearLayout llModeratorFooter, @NonNull LinearLayout llRightActions,
            @NonNull View moderatorBarBlockLineSeparator, @NonNull ControlsView pvVideo,
            @NonNull ImageContainer rlImage, @NonNull TextView tvDescription, @NonNull ImageContainer tvMainLayout,
            @NonNull TextView tvSupplementary, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.footerBlockLineSeparator = footerBlockLineSeparator;
        this.gCenter = gCenter;
        this.imageProgress = imageProgress;
        this.ivContextualMenu = ivContextualMenu;
        this.ivImage = ivImage;
        this.ivSupplementary = ivSupplementary;
        this.llAttachments = llAttachments;
        this.llFooterBlock = llFooterBlock;
        this.llInnerBlocks = llInnerBlocks;
        this.llLeftActions = llLeftActions;
        this.llModeratorFooter = llModeratorFooter;
        this.llRightActions = llRightActions;
        this.moderatorBarBlockLineSeparator = moderatorBarBlockLineSeparator;
        this.pvVideo = pvVideo;
        this.rlImage = rlImage;
        this.tvDescription = tvDescription;
        this.tvMainLayout = tvMainLayout;
        this.tvSupplementary = tvSupplementary;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ImageContainer getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's XML layout parameters are not resolved against any
     * container. Prefer the three-argument form when the destination is known.
     */
    @NonNull
    public static BlockFeedTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockFeedTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets the inflater create fitting layout parameters, while
        // attachToRoot stays false so the call returns the layout root. Attachment is then done
        // separately by addView.
        View root = inflater.inflate(R.layout.block_feed_topic, parent, false);
        // A true flag needs a non-null parent, because addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockFeedTopicBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labelled block skips the return and lands on the error path.
        // Because id is assigned before every lookup, it then holds the ID of the view that was
        // not found. Lookups run in the order the fields are declared, so when several IDs are
        // missing, the first in that order is reported.
        missingId: {
            id = R.id.btnExpand;
            // findViewById searches the root and all its descendants. The cast throws
            // ClassCastException if the found view is of another class.
            TextView btnExpand = (TextView) rootView.findViewById(id);
            if (btnExpand == null) {
                break missingId;
            }

            id = R.id.footerBlockLineSeparator;
            // There is no cast here, so this check only guards against the ID being absent.
            View footerBlockLineSeparator = rootView.findViewById(id);
            if (footerBlockLineSeparator == null) {
                break missingId;
            }

            id = R.id.gCenter;
            CenterView gCenter = (CenterView) rootView.findViewById(id);
            if (gCenter == null) {
                break missingId;
            }

            id = R.id.imageProgress;
            ProgressBar imageProgress = (ProgressBar) rootView.findViewById(id);
            if (imageProgress == null) {
                break missingId;
            }

            id = R.id.ivContextualMenu;
            ImageView ivContextualMenu = (ImageView) rootView.findViewById(id);
            if (ivContextualMenu == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = (ImageView) rootView.findViewById(id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ivSupplementary;
            ImageView ivSupplementary = (ImageView) rootView.findViewById(id);
            if (ivSupplementary == null) {
                break missingId;
            }

            id = R.id.llAttachments;
            LinearLayout llAttachments = (LinearLayout) rootView.findViewById(id);
            if (llAttachments == null) {
                break missingId;
            }

            id = R.id.llFooterBlock;
            LinearLayout llFooterBlock = (LinearLayout) rootView.findViewById(id);
            if (llFooterBlock == null) {
                break missingId;
            }

            id = R.id.llInnerBlocks;
            LinearLayout llInnerBlocks = (LinearLayout) rootView.findViewById(id);
            if (llInnerBlocks == null) {
                break missingId;
            }

            id = R.id.llLeftActions;
            LinearLayout llLeftActions = (LinearLayout) rootView.findViewById(id);
            if (llLeftActions == null) {
                break missingId;
            }

            id = R.id.llModeratorFooter;
            LinearLayout llModeratorFooter = (LinearLayout) rootView.findViewById(id);
            if (llModeratorFooter == null) {
                break missingId;
            }

            id = R.id.llRightActions;
            LinearLayout llRightActions = (LinearLayout) rootView.findViewById(id);
            if (llRightActions == null) {
                break missingId;
            }

            id = R.id.moderatorBarBlockLineSeparator;
            View moderatorBarBlockLineSeparator = rootView.findViewById(id);
            if (moderatorBarBlockLineSeparator == null) {
                break missingId;
            }

            id = R.id.pvVideo;
            ControlsView pvVideo = (ControlsView) rootView.findViewById(id);
            if (pvVideo == null) {
                break missingId;
            }

            id = R.id.rlImage;
            ImageContainer rlImage = (ImageContainer) rootView.findViewById(id);
            if (rlImage == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = (TextView) rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            // No lookup and no null check: the root itself fills this field, and the cast fails
            // unless the root is an ImageContainer.
            ImageContainer tvMainLayout = (ImageContainer) rootView;

            id = R.id.tvSupplementary;
            TextView tvSupplementary = (TextView) rootView.findViewById(id);
            if (tvSupplementary == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = (TextView) rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeeded. rootView is cast again for the root
            // field, giving the same object as tvMainLayout.
            return new BlockFeedTopicBinding((ImageContainer) rootView, btnExpand, footerBlockLineSeparator, gCenter,
                    imageProgress, ivContextualMenu, ivImage, ivSupplementary, llAttachments, llFooterBlock,
                    llInnerBlocks, llLeftActions, llModeratorFooter, llRightActions, moderatorBarBlockLineSeparator,
                    pvVideo, rlImage, tvDescription, tvMainLayout, tvSupplementary, tvTime, tvTitle);
        }
        // getResourceName converts the recorded numeric ID into its full package:type/entry name
        // for the message. The local variable and the label can share a name because labels are a
        // separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
