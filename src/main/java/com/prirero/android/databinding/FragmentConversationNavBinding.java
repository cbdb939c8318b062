/*
 * Binds the fragment_conversation_nav layout, whose root is a ConversationNavRoot, to five
 * required children, including an ActionEditText, a ButtonContainer and a RecyclerView. inflate
 * produces the tree and passes it to bind, which looks up each id in order and then builds the
 * holder. The first id that is not found aborts with a NullPointerException carrying its resource
 * name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.gocab17.R;

import o.ActionEditText;
import widget.ButtonContainer;
import views.ConversationNavRoot;
import views.MarginSpacer;

/**
 * getRoot keeps the root's own class in its return type, so callers reach ConversationNavRoot
 * members without a cast.
 */
public final class FragmentConversationNavBinding {
    @NonNull
    private final ConversationNavRoot rootView;

    @NonNull
    public final ActionEditText actionEditText;

    @NonNull
    public final ButtonContainer buttonContainer;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final MarginSpacer marginSpacer;

    @NonNull
    public final LinearLayout toolbar;

    private FragmentConversationNavBinding(@NonNull ConversationNavRoot rootView,
            @NonNull ActionEditText actionEditText, @NonNull ButtonContainer buttonContainer,
            @NonNull RecyclerView list, @NonNull MarginSpacer marginSpacer,
            @NonNull LinearLayout toolbar) {
        this.rootView = rootView;
        this.actionEditText = actionEditText;
        this.buttonContainer = buttonContainer;
        this.list = list;
        this.marginSpacer = marginSpacer;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConversationNavRoot getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView so that root stays the layout's top view rather than
        // parent.
        View root = inflater.inflate(R.layout.fragment_conversation_nav, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConversationNavBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // The five lookups run action_edit_text, button_container, list, marginSpacer, toolbar,
        // and id tracks the current one. Example: a missing list breaks with id = R.id.list before
        // marginSpacer is checked.
        missingId: {
            id = R.id.action_edit_text;
            ActionEditText actionEditText = rootView.findViewById(id);
            if (actionEditText == null) {
                break missingId;
            }

            id = R.id.button_container;
            ButtonContainer buttonContainer = rootView.findViewById(id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // This id is spelled in camel case, unlike its neighbours; the R.id name has to match
            // the layout's id exactly.
            id = R.id.marginSpacer;
            MarginSpacer marginSpacer = rootView.findViewById(id);
            if (marginSpacer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Casting to ConversationNavRoot throws ClassCastException if bind was given a tree
            // with another root class.
            return new FragmentConversationNavBinding((ConversationNavRoot) rootView, actionEditText,
                    buttonContainer, list, marginSpacer, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
