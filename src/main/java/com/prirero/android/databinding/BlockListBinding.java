/*
 * Binds the block_list layout: the RelativeLayout root, exposed both by getRoot and as
 * blockListContainer, plus a Button, a TextView and a LinearLayout found by ID. inflate builds the
 * tree and calls bind. bind returns a binding only when all three children are found; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class BlockListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView, since bind fills it with the root rather than a lookup.
     */
    @NonNull
    public final RelativeLayout blockListContainer;

    @NonNull
    public final Button blockRightButton;

    @NonNull
    public final TextView blockTitle;

    @NonNull
    public final LinearLayout listRowBlocksContainer;

    private BlockListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout blockListContainer,
            @NonNull Button blockRightButton, @NonNull TextView blockTitle,
            @NonNull LinearLayout listRowBlocksContainer) {
        this.rootView = rootView;
        this.blockListContainer = blockListContainer;
        this.blockRightButton = blockRightButton;
        this.blockTitle = blockTitle;
        this.listRowBlocksContainer = listRowBlocksContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout root. When attachToParent is true,
        // the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.block_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No search: this is the root itself, cast to RelativeLayout, which throws
            // ClassCastException for any other root type.
            RelativeLayout blockListContainer = (RelativeLayout) rootView;

            // From here, id is set before each lookup, so on a break it names the missing view.
            // The checks run in order: right button, title, then rows container.
            id = R.id.block_right_button;
            Button blockRightButton = (Button) rootView.findViewById(id);
            if (blockRightButton == null) {
                break missingId;
            }

            id = R.id.block_title;
            TextView blockTitle = (TextView) rootView.findViewById(id);
            if (blockTitle == null) {
                break missingId;
            }

            id = R.id.list_row_blocks_container;
            LinearLayout listRowBlocksContainer = (LinearLayout) rootView.findViewById(id);
            if (listRowBlocksContainer == null) {
                break missingId;
            }

            return new BlockListBinding((RelativeLayout) rootView, blockListContainer, blockRightButton, blockTitle,
                    listRowBlocksContainer);
        }
        // Reached only by a break. getResourceName converts the failed ID to its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
