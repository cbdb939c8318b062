/*
 * Gives typed access to the avatar and name views of the row_autocomplete_mention layout under a
 * RelativeLayout root. inflate creates the views and hands the root to bind, which finds both
 * children by id. bind either returns a complete binding or throws, naming the missing id.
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

import views.AvatarImageView;

public final class RowAutocompleteMentionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AvatarImageView ivAvatar;
    @NonNull
    public final TextView tvName;

    private RowAutocompleteMentionBinding(@NonNull RelativeLayout rootView, @NonNull AvatarImageView ivAvatar,
                                          @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAutocompleteMentionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAutocompleteMentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflates detached and attaches manually afterward; a true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.row_autocomplete_mention, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAutocompleteMentionBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block with its id for the error message.
        int id;
        // ivAvatar is looked up first. If it is missing, id still holds R.id.ivAvatar when the
        // block exits, and tvName is never searched.
        missingId: {
            id = R.id.ivAvatar;
            AvatarImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The root cast to RelativeLayout happens only after both children are found, so a
            // wrong root type surfaces as ClassCastException rather than as a missing-view error.
            return new RowAutocompleteMentionBinding((RelativeLayout) rootView, ivAvatar, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
