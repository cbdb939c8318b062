/*
 * Wraps a highlighted question card whose root is a `QuestionCardLayout` and exposes the question
 * text, participant name and image, an "answering now" label, an expand button and a
 * `ParticipantImageBarrier` as fields. `inflate` builds the tree and calls `bind`. `bind` looks up
 * the six children in a fixed order and either returns a complete binding or throws naming the
 * first child it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import widget.ParticipantImageBarrier;
import widget.QuestionCardLayout;

public final class ViewHighlightedQuestionCardBinding implements ViewBinding {
  @NonNull
  private final QuestionCardLayout rootView;

  @NonNull
  public final TextView answeringNowText;

  @NonNull
  public final ImageButton expand;

  @NonNull
  public final ImageView participantImage;

  @NonNull
  public final ParticipantImageBarrier participantImageAndNameBarrier;

  @NonNull
  public final TextView participantName;

  @NonNull
  public final TextView questionText;

  /**
   * Private; `bind` creates instances only after all six lookups returned views, so no field is
   * null.
   */
  private ViewHighlightedQuestionCardBinding(@NonNull QuestionCardLayout rootView,
      @NonNull TextView answeringNowText, @NonNull ImageButton expand,
      @NonNull ImageView participantImage,
      @NonNull ParticipantImageBarrier participantImageAndNameBarrier,
      @NonNull TextView participantName, @NonNull TextView questionText) {
    this.rootView = rootView;
    this.answeringNowText = answeringNowText;
    this.expand = expand;
    this.participantImage = participantImage;
    this.participantImageAndNameBarrier = participantImageAndNameBarrier;
    this.participantName = participantName;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public QuestionCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the card gets layout params only when the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` lets the inflater give the root layout params while attachment stays
    // separate. `attachToParent` true with a null parent throws in `addView`.
    View root = inflater.inflate(2131624413, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // Each step records its id before the search, so a `break` leaves `id` on the absent child. If
    // `participant_image_and_name_barrier` is missing, the first three children are found and the
    // fourth check breaks. `participant_name` and `question_text` are then not searched, and the
    // message names the barrier.
    missingId: {
      id = R.id.answering_now_text;
      TextView answeringNowText = rootView.findViewById(id);
      if (answeringNowText == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageButton expand = rootView.findViewById(id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.participant_image;
      ImageView participantImage = rootView.findViewById(id);
      if (participantImage == null) {
        break missingId;
      }

      id = R.id.participant_image_and_name_barrier;
      // The lookup result is assigned to `ParticipantImageBarrier`, so a view with this id but of
      // another class throws `ClassCastException` rather than being reported as missing.
      ParticipantImageBarrier participantImageAndNameBarrier = rootView.findViewById(id);
      if (participantImageAndNameBarrier == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView participantName = rootView.findViewById(id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      // The root must be a `QuestionCardLayout`; any other root type throws `ClassCastException`
      // here.
      return new ViewHighlightedQuestionCardBinding((QuestionCardLayout) rootView,
          answeringNowText, expand, participantImage, participantImageAndNameBarrier,
          participantName, questionText);
    }
    // Reached only after a `break`; the resource name makes the exception identify the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
