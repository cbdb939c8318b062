/*
 * Collects typed references to a ScrollView root that holds an ActionEditText and a
 * PrireRoEditText. inflate inflates the layout and passes the root to bind, which finds the two
 * children by ID and throws an exception naming the first one that is absent. The root is exposed
 * twice, through getRoot and through the public newMessageSV field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.ui.views.PrireRoEditText;
import com.prirero.gocab17.R;

import o.ActionEditText;

public final class FragmentNewMessageBinding {
    @NonNull
    public final ActionEditText actionEditText;

    @NonNull
    public final PrireRoEditText autocompleteContainer;

    /**
     * This private root and newMessageSV refer to the same ScrollView, because bind passes the
     * root into both.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * This field is filled with the root itself rather than a looked-up child, so it is never a
     * separate view.
     */
    @NonNull
    public final ScrollView newMessageSV;

    /**
     * Only bind calls this constructor, after both lookups have returned non-null views.
     */
    private FragmentNewMessageBinding(@NonNull ScrollView rootView, @NonNull ActionEditText actionEditText,
                                      @NonNull PrireRoEditText autocompleteContainer, @NonNull ScrollView newMessageSV) {
        this.rootView = rootView;
        this.actionEditText = actionEditText;
        this.autocompleteContainer = autocompleteContainer;
        this.newMessageSV = newMessageSV;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching yields layout parameters for that parent,
        // and addView below attaches the root only when asked.
        View root = inflater.inflate(2131624124, parent, false);
        // A null parent is touched only when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewMessageBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first one missing is reported by its resource name.
        int id;
        // A miss breaks out with id holding the failed ID; if autocompleteContainer is absent, the
        // message names that ID because action_edit_text was already found.
        missingId: {
            id = R.id.action_edit_text;
            ActionEditText actionEditText = rootView.findViewById(id);
            if (actionEditText == null) {
                break missingId;
            }

            id = R.id.autocompleteContainer;
            PrireRoEditText autocompleteContainer = rootView.findViewById(id);
            if (autocompleteContainer == null) {
                break missingId;
            }

            // The root is cast to ScrollView after the two lookups, so a root of another type
            // passes them and then throws ClassCastException.
            ScrollView newMessageSV = (ScrollView) rootView;

            return new FragmentNewMessageBinding((ScrollView) rootView, actionEditText, autocompleteContainer,
                    newMessageSV);
        }
        // The failed ID is turned into its full resource name for the message, so no partly built
        // object is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
