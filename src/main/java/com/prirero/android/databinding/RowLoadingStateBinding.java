/*
 * Wraps a loading-state row: a RowView root containing one ProgressBar. inflate builds the row
 * from a fixed layout and hands it to bind, which locates the ProgressBar by id or throws a
 * NullPointerException naming it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.prirero.gocab17.R;

import views.RowView;

public final class RowLoadingStateBinding {
  /**
   * Typed as RowView, so getTypedRoot exposes that class to callers.
   */
  private final RowView rootView;

  public final ProgressBar progressBar;

  private RowLoadingStateBinding(RowView rootView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  public final RowView getTypedRoot() {
    return rootView;
  }

  public static RowLoadingStateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowLoadingStateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the row root rather than the parent.
    View root = inflater.inflate(2131624360, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowLoadingStateBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a RowView or this cast throws ClassCastException.
      return new RowLoadingStateBinding((RowView) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
