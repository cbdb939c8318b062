/*
 * Binds a layout whose ContainerLayout root contains a TextView and a LinearLayout. bind checks
 * both ids in order, builds the binding if both views exist, and otherwise throws with the missing
 * id's resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import widget.ContainerLayout;

public final class FragmentVotingBinding {
  @NonNull
  private final ContainerLayout rootView;

  @NonNull
  public final TextView selectAnswerText;

  @NonNull
  public final LinearLayout voteButtonContainer;

  private FragmentVotingBinding(@NonNull ContainerLayout rootView, @NonNull TextView selectAnswerText,
      @NonNull LinearLayout voteButtonContainer) {
    this.rootView = rootView;
    this.selectAnswerText = selectAnswerText;
    this.voteButtonContainer = voteButtonContainer;
  }

  @NonNull
  public ContainerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVotingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVotingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind sees the layout root; attaching, if
    // asked for, follows via addView on a parent that must then be non-null.
    View root = inflater.inflate(2131624153, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVotingBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    missingId: {
      // select_answer_text is checked first, so if it is absent the vote_button_container lookup
      // is skipped and that id never reaches the message.
      id = R.id.select_answer_text;
      TextView selectAnswerText = rootView.findViewById(id);
      if (selectAnswerText == null) {
        break missingId;
      }

      id = R.id.vote_button_container;
      LinearLayout voteButtonContainer = rootView.findViewById(id);
      if (voteButtonContainer == null) {
        break missingId;
      }

      // This line is reached only after both lookups return non-null, which is what lets the
      // constructor take both as @NonNull; the root cast is unchecked.
      return new FragmentVotingBinding((ContainerLayout) rootView, selectAnswerText, voteButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
