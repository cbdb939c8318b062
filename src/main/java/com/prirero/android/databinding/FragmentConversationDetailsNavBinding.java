/*
 * Binds the fragment_conversation_details_nav layout, a ScrollView root with eight required
 * children of several view types, to final typed fields. inflate creates the tree and hands it to
 * bind, and bind resolves each id in a fixed order before it builds the holder. The first id it
 * cannot find aborts the whole call with a NullPointerException that carries that id's resource
 * name, so callers never receive a partly filled instance.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.ui.views.PrireRoEditText;
import com.prirero.gocab17.R;

import views.LeaveView;

/**
 * Field names do not always match the ids: div1 and div2 come from R.id.div_1 and R.id.div_2.
 * Renaming an id in the layout means changing the matching R.id reference in bind as well.
 */
public final class FragmentConversationDetailsNavBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final PrireRoEditText addParticipant;

    @NonNull
    public final View div1;

    @NonNull
    public final View div2;

    @NonNull
    public final LeaveView leave;

    @NonNull
    public final TextView membersCount;

    @NonNull
    public final TextView membersLabel;

    @NonNull
    public final LinearLayout participantsContainer;

    @NonNull
    public final PrireRoEditText rename;

    /**
     * Only bind calls this, once every reference has been found.
     */
    private FragmentConversationDetailsNavBinding(@NonNull ScrollView rootView,
            @NonNull PrireRoEditText addParticipant, @NonNull View div1, @NonNull View div2,
            @NonNull LeaveView leave, @NonNull TextView membersCount,
            @NonNull TextView membersLabel, @NonNull LinearLayout participantsContainer,
            @NonNull PrireRoEditText rename) {
        this.rootView = rootView;
        this.addParticipant = addParticipant;
        this.div1 = div1;
        this.div2 = div2;
        this.leave = leave;
        this.membersCount = membersCount;
        this.membersLabel = membersLabel;
        this.participantsContainer = participantsContainer;
        this.rename = rename;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConversationDetailsNavBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the result is in no hierarchy until the
        // caller adds getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConversationDetailsNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated root itself; attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.fragment_conversation_details_nav, parent, false);
        // parent must not be null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConversationDetailsNavBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Eight lookups run in a fixed order, and id always holds the id being looked up. Example:
        // if div_2 is absent, addParticipant and div_1 are found first, the break leaves id =
        // R.id.div_2, and leave through rename are never searched.
        missingId: {
            id = R.id.addParticipant;
            PrireRoEditText addParticipant = rootView.findViewById(id);
            if (addParticipant == null) {
                break missingId;
            }

            id = R.id.div_1;
            // Typed as View, so any view class with this id is accepted. The other lookups need
            // the found view to have the declared class, or the generic findViewById assignment
            // throws ClassCastException.
            View div1 = rootView.findViewById(id);
            if (div1 == null) {
                break missingId;
            }

            id = R.id.div_2;
            View div2 = rootView.findViewById(id);
            if (div2 == null) {
                break missingId;
            }

            id = R.id.leave;
            LeaveView leave = rootView.findViewById(id);
            if (leave == null) {
                break missingId;
            }

            id = R.id.membersCount;
            TextView membersCount = rootView.findViewById(id);
            if (membersCount == null) {
                break missingId;
            }

            id = R.id.membersLabel;
            TextView membersLabel = rootView.findViewById(id);
            if (membersLabel == null) {
                break missingId;
            }

            id = R.id.participantsContainer;
            LinearLayout participantsContainer = rootView.findViewById(id);
            if (participantsContainer == null) {
                break missingId;
            }

            id = R.id.rename;
            PrireRoEditText rename = rootView.findViewById(id);
            if (rename == null) {
                break missingId;
            }

            // The root cast happens last, so a root of the wrong class shows up as a
            // ClassCastException only after all ids were found.
            return new FragmentConversationDetailsNavBinding((ScrollView) rootView, addParticipant,
                    div1, div2, leave, membersCount, membersLabel, participantsContainer, rename);
        }
        // Reached only through a break; the resource name in the message tells which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
