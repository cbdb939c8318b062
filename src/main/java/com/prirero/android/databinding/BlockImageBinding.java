/*
 * Binds the block_image layout: a RelativeLayout root holding an AppImageView and a TextView found
 * by the IDs block_image and block_title. inflate creates the tree and hands it to bind. bind
 * constructs the binding only when both children exist, and otherwise throws a
 * NullPointerException naming the missing ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import widget.AppImageView;

public final class BlockImageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppImageView blockImage;

    @NonNull
    public final TextView blockTitle;

    private BlockImageBinding(@NonNull RelativeLayout rootView, @NonNull AppImageView blockImage,
            @NonNull TextView blockTitle) {
        this.rootView = rootView;
        this.blockImage = blockImage;
        this.blockTitle = blockTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for the root's layout parameters. With attachToParent true it
        // must be non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.block_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockImageBinding bind(@NonNull View rootView) {
        int id;
        // block_image is searched first, so if both IDs are missing the message names block_image.
        missingId: {
            id = R.id.block_image;
            AppImageView blockImage = (AppImageView) rootView.findViewById(id);
            if (blockImage == null) {
                break missingId;
            }

            id = R.id.block_title;
            TextView blockTitle = (TextView) rootView.findViewById(id);
            if (blockTitle == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout root is a RelativeLayout.
            return new BlockImageBinding((RelativeLayout) rootView, blockImage, blockTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
