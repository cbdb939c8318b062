/*
 * Wraps one inflated voting-result row and exposes its ten child views, such as the rank, vote
 * count and percentage texts and a colour view, as typed fields. `inflate` creates the tree and
 * delegates to `bind`. `bind` checks every child in a fixed order and builds the binding only when
 * all are present, otherwise it throws and names the first absent id. Filling in the values and
 * placing `getRoot` into a container is left to the caller.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import widget.RowContentView;

public final class RowVotingResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as a plain `View`, so any view class with this id passes the lookup and no cast can
   * fail for it.
   */
  @NonNull
  public final View answerColor;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView rankLabel;

  @NonNull
  public final TextView rankValue;

  @NonNull
  public final RowContentView rowContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView votesCount;

  @NonNull
  public final TextView votesLabel;

  @NonNull
  public final TextView votesPercent;

  /**
   * Private; instances come only from `bind`, after all ten lookups returned non-null views.
   */
  private RowVotingResultBinding(@NonNull LinearLayout rootView, @NonNull View answerColor,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView rankLabel,
      @NonNull TextView rankValue, @NonNull RowContentView rowContent, @NonNull TextView title,
      @NonNull TextView votesCount, @NonNull TextView votesLabel, @NonNull TextView votesPercent) {
    this.rootView = rootView;
    this.answerColor = answerColor;
    this.description = description;
    this.image = image;
    this.rankLabel = rankLabel;
    this.rankValue = rankValue;
    this.rowContent = rowContent;
    this.title = title;
    this.votesCount = votesCount;
    this.votesLabel = votesLabel;
    this.votesPercent = votesPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVotingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVotingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` lets the inflater derive layout params for the root while `attachToParent`
    // is handled separately below. A true flag with a null parent fails in `addView`.
    View root = inflater.inflate(2131624387, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVotingResultBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // `id` always holds the id being searched, so on a `break` it identifies the absent view. With
    // `rankValue` missing, `answerColor`, `description`, `image` and `rankLabel` are found, the
    // fifth check breaks, and the message names `rankValue`; the last five ids are not searched.
    // Reordering these steps changes which id is reported when several are absent.
    missingId: {
      id = R.id.answerColor;
      View answerColor = rootView.findViewById(id);
      if (answerColor == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rankLabel;
      TextView rankLabel = rootView.findViewById(id);
      if (rankLabel == null) {
        break missingId;
      }

      id = R.id.rankValue;
      TextView rankValue = rootView.findViewById(id);
      if (rankValue == null) {
        break missingId;
      }

      id = R.id.rowContent;
      RowContentView rowContent = rootView.findViewById(id);
      if (rowContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.votesCount;
      TextView votesCount = rootView.findViewById(id);
      if (votesCount == null) {
        break missingId;
      }

      id = R.id.votesLabel;
      TextView votesLabel = rootView.findViewById(id);
      if (votesLabel == null) {
        break missingId;
      }

      id = R.id.votesPercent;
      TextView votesPercent = rootView.findViewById(id);
      if (votesPercent == null) {
        break missingId;
      }

      // Casting the root to `LinearLayout` throws `ClassCastException` if the tree's root is
      // another view type.
      return new RowVotingResultBinding((LinearLayout) rootView, answerColor, description, image,
          rankLabel, rankValue, rowContent, title, votesCount, votesLabel, votesPercent);
    }
    // Reached only through a `break`. It resolves the id to its resource name for the message, and
    // the `NullPointerException` that follows stops a partly bound row from being used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
