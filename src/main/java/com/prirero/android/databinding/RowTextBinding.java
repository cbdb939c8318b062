/*
 * Binds a simple row layout with a RelativeLayout root, a title text view and an arrow image. bind
 * verifies both children before the private constructor runs, and inflate always goes through
 * bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.gocab17.R;

public final class RowTextBinding {
  private final RelativeLayout rootView;

  public final ImageView imageArrow;

  public final TextView title;

  private RowTextBinding(RelativeLayout rootView, ImageView imageArrow,
      TextView title) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that parent supplies only layout params; a true attachToParent with a
    // null parent would fail in addView.
    View root = inflater.inflate(R.layout.row_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up image_arrow first, then title; whichever is first missing breaks out with id set to
   * it, and its resource name is put into the NullPointerException message.
   */
  public static RowTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) rootView.findViewById(id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException after both children
      // were found.
      return new RowTextBinding((RelativeLayout) rootView, imageArrow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
