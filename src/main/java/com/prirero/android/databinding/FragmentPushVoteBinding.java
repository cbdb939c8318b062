/*
 * Holds typed references to the views of one screen layout whose root is a RelativeLayout, built
 * either by inflating that layout or by wrapping a view tree that already exists. The inflate
 * methods create the tree and hand it to bind, which looks up each required child by id in a fixed
 * order and either returns a fully populated instance or throws. The constructor is private, so
 * every instance comes from bind, and all of its fields point into the same tree and are never
 * reassigned.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.prirero.gocab17.R;

import widget.CollapsingLayout;

public final class FragmentPushVoteBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout chart;

  @NonNull
  public final CollapsingLayout collapsingLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView questionHint;

  @NonNull
  public final LinearLayout questionLayout;

  @NonNull
  public final View questionSeparator;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final RelativeLayout rlWaiting;

  @NonNull
  public final RecyclerView votingList;

  @NonNull
  public final Button votingWaitingButton;

  @NonNull
  public final ImageView votingWaitingImage;

  @NonNull
  public final TextView votingWaitingTitle;

  /**
   * Kept private and reached through getRoot or getRootLayout; bind casts the incoming view to
   * RelativeLayout only when it builds the instance, so a root of another type throws
   * ClassCastException after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  private FragmentPushVoteBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout chart, @NonNull CollapsingLayout collapsingLayout,
      @NonNull ProgressBar progress, @NonNull TextView questionHint,
      @NonNull LinearLayout questionLayout, @NonNull View questionSeparator,
      @NonNull TextView questionText, @NonNull RelativeLayout rlWaiting,
      @NonNull RecyclerView votingList, @NonNull Button votingWaitingButton,
      @NonNull ImageView votingWaitingImage, @NonNull TextView votingWaitingTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.chart = chart;
    this.collapsingLayout = collapsingLayout;
    this.progress = progress;
    this.questionHint = questionHint;
    this.questionLayout = questionLayout;
    this.questionSeparator = questionSeparator;
    this.questionText = questionText;
    this.rlWaiting = rlWaiting;
    this.votingList = votingList;
    this.votingWaitingButton = votingWaitingButton;
    this.votingWaitingImage = votingWaitingImage;
    this.votingWaitingTitle = votingWaitingTitle;
  }

  /**
   * Returns the same object as getRootLayout, widened to View for callers that need only a plain
   * view.
   */
  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build the root's layout params,
   * and the returned root is detached, so the caller has to add it to a parent.
   */
  @NonNull
  public static FragmentPushVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches by hand below, so a given parent only supplies
    // layout params here; passing true with a null parent fails at parent.addView with a
    // NullPointerException.
    View root = inflater.inflate(2131624130, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was just attached, since addView does not
    // replace the view.
    return bind(root);
  }

  /**
   * Accepts any tree with a RelativeLayout root that contains all thirteen ids below, not only one
   * made by inflate; findViewById searches the root and all of its descendants.
   */
  @NonNull
  public static FragmentPushVoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break leaves this block with id still holding the lookup that failed, so only the
    // first missing view in this order is reported and later ones are never searched; for example,
    // if appbar is found but chart is not, id is R.id.chart when the throw below runs.
    missingId: {
      id = R.id.appbar;
      // The cast assumes the view with this id has this type; a view of the wrong type throws
      // ClassCastException instead of the missing-view error.
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.chart;
      FrameLayout chart = (FrameLayout) rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingLayout collapsingLayout = (CollapsingLayout) rootView.findViewById(id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.questionHint;
      TextView questionHint = (TextView) rootView.findViewById(id);
      if (questionHint == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      LinearLayout questionLayout = (LinearLayout) rootView.findViewById(id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.questionSeparator;
      // No cast, so a view of any type is accepted for the separator.
      View questionSeparator = rootView.findViewById(id);
      if (questionSeparator == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = (TextView) rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.rlWaiting;
      RelativeLayout rlWaiting = (RelativeLayout) rootView.findViewById(id);
      if (rlWaiting == null) {
        break missingId;
      }

      id = R.id.votingList;
      RecyclerView votingList = (RecyclerView) rootView.findViewById(id);
      if (votingList == null) {
        break missingId;
      }

      id = R.id.votingWaitingButton;
      Button votingWaitingButton = (Button) rootView.findViewById(id);
      if (votingWaitingButton == null) {
        break missingId;
      }

      id = R.id.votingWaitingImage;
      ImageView votingWaitingImage = (ImageView) rootView.findViewById(id);
      if (votingWaitingImage == null) {
        break missingId;
      }

      id = R.id.votingWaitingTitle;
      TextView votingWaitingTitle = (TextView) rootView.findViewById(id);
      if (votingWaitingTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null views.
      return new FragmentPushVoteBinding((RelativeLayout) rootView, appbar, chart, collapsingLayout,
          progress, questionHint, questionLayout, questionSeparator, questionText, rlWaiting,
          votingList, votingWaitingButton, votingWaitingImage, votingWaitingTitle);
    }
    // getResourceName turns the failed id into its full package:type/entry name; this lookup
    // happens only on the error path.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that resource name, e.g. ending in id/chart when the chart lookup
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
