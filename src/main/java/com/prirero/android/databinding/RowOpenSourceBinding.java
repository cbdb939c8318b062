/*
 * Wraps a RelativeLayout row with a single title TextView. inflate creates the row from a fixed
 * layout and calls bind, which finds title by id and returns the holder. If title is absent, bind
 * throws a NullPointerException naming the id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.gocab17.R;

public final class RowOpenSourceBinding {
  private final RelativeLayout rootView;

  public final TextView title;

  private RowOpenSourceBinding(RelativeLayout rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  public final RelativeLayout getTypedRoot() {
    return rootView;
  }

  public static RowOpenSourceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowOpenSourceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the row root, which bind expects.
    View root = inflater.inflate(2131624364, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowOpenSourceBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // With only one lookup, the error message can only ever name title.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new RowOpenSourceBinding((RelativeLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
