/*
 * Gives typed access to the views of the fragment_comment layout: a ScrollView root with eight
 * required children, among them an EditText, a Button and an AnonymousToggle. Both inflate
 * overloads build the tree from R.layout.fragment_comment and pass it to bind, and callers that
 * already hold an inflated tree call bind directly. bind finds every id before it calls the
 * private constructor, so a returned instance has no null fields. A missing id stops the lookup
 * with a NullPointerException that names it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import views.AnonymousToggle;

/**
 * The constructor is private, so bind is the only way to create an instance, and the final fields
 * tie each instance to the one tree it was bound to.
 */
public final class FragmentCommentBinding {
    /**
     * Private and reached through getRoot; it is the same view that was passed to bind, cast to
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button buttonSendQuestion;

    @NonNull
    public final EditText editQuestion;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final TextView labelTo;

    @NonNull
    public final TextView replier;

    @NonNull
    public final LinearLayout replierContainer;

    @NonNull
    public final TextView textAnonymous;

    @NonNull
    public final AnonymousToggle toggleAnonymous;

    private FragmentCommentBinding(@NonNull ScrollView rootView, @NonNull Button buttonSendQuestion,
            @NonNull EditText editQuestion, @NonNull TextView errorMessage,
            @NonNull TextView labelTo, @NonNull TextView replier,
            @NonNull LinearLayout replierContainer, @NonNull TextView textAnonymous,
            @NonNull AnonymousToggle toggleAnonymous) {
        this.rootView = rootView;
        this.buttonSendQuestion = buttonSendQuestion;
        this.editQuestion = editQuestion;
        this.errorMessage = errorMessage;
        this.labelTo = labelTo;
        this.replier = replier;
        this.replierContainer = replierContainer;
        this.textAnonymous = textAnonymous;
        this.toggleAnonymous = toggleAnonymous;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no container to build
        // LayoutParams from, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, so inflate returns the layout's own root rather
        // than parent, and bind needs that root; parent still supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_comment, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCommentBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // id is set before each lookup, so at a break it holds the id that failed. Example: if
        // button_send_question is present and edit_question is absent, the block exits with id =
        // R.id.edit_question, and the six later ids are never looked up.
        missingId: {
            id = R.id.button_send_question;
            Button buttonSendQuestion = rootView.findViewById(id);
            if (buttonSendQuestion == null) {
                break missingId;
            }

            id = R.id.edit_question;
            EditText editQuestion = rootView.findViewById(id);
            if (editQuestion == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = rootView.findViewById(id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.label_to;
            TextView labelTo = rootView.findViewById(id);
            if (labelTo == null) {
                break missingId;
            }

            id = R.id.replier;
            TextView replier = rootView.findViewById(id);
            if (replier == null) {
                break missingId;
            }

            id = R.id.replier_container;
            LinearLayout replierContainer = rootView.findViewById(id);
            if (replierContainer == null) {
                break missingId;
            }

            id = R.id.text_anonymous;
            TextView textAnonymous = rootView.findViewById(id);
            if (textAnonymous == null) {
                break missingId;
            }

            id = R.id.toggle_anonymous;
            AnonymousToggle toggleAnonymous = rootView.findViewById(id);
            if (toggleAnonymous == null) {
                break missingId;
            }

            // This cast runs only after all eight children are found, and it throws
            // ClassCastException if the root is not a ScrollView.
            return new FragmentCommentBinding((ScrollView) rootView, buttonSendQuestion,
                    editQuestion, errorMessage, labelTo, replier, replierContainer, textAnonymous,
                    toggleAnonymous);
        }
        // getResourceName returns the package:type/entry form, so the message ends in, for
        // example, id/edit_question.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
