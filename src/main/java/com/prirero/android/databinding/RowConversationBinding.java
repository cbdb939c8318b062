/*
 * Binds the row_conversation layout to its message body, time, video-chat button and a chatRow
 * RowLayout, with a RowLayout root. inflate builds the views and bind resolves the four ids in
 * turn. bind returns a binding only when all four exist and otherwise throws, naming the first id
 * it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import views.RowLayout;

public final class RowConversationBinding implements ViewBinding {
    @NonNull
    private final RowLayout rootView;

    @NonNull
    public final TextView body;
    /**
     * Unlike the root, this is found by id. findViewById also checks the view it is called on, so
     * it can be the root itself if the root carries chat_row.
     */
    @NonNull
    public final RowLayout chatRow;
    @NonNull
    public final Button joinVideoChat;
    @NonNull
    public final TextView time;

    private RowConversationBinding(@NonNull RowLayout rootView, @NonNull TextView body,
                                   @NonNull RowLayout chatRow, @NonNull Button joinVideoChat, @NonNull TextView time) {
        this.rootView = rootView;
        this.body = body;
        this.chatRow = chatRow;
        this.joinVideoChat = joinVideoChat;
        this.time = time;
    }

    @Override
    @NonNull
    public RowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent supplies layout params only. Attaching is a separate step and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.row_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowConversationBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block with its id for the error message.
        int id;
        // The snake_case ids chat_row and join_video_chat map to the camelCase fields chatRow and
        // joinVideoChat. Lookups run body, chat_row, join_video_chat, time, and the first miss
        // ends the block.
        missingId: {
            id = R.id.body;
            TextView body = rootView.findViewById(id);
            if (body == null) {
                break missingId;
            }

            id = R.id.chat_row;
            RowLayout chatRow = rootView.findViewById(id);
            if (chatRow == null) {
                break missingId;
            }

            id = R.id.join_video_chat;
            Button joinVideoChat = rootView.findViewById(id);
            if (joinVideoChat == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            // The cast to RowLayout comes only after all four lookups, so a wrong root type shows
            // as ClassCastException, not as a missing view.
            return new RowConversationBinding((RowLayout) rootView, body, chatRow, joinVideoChat, time);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
