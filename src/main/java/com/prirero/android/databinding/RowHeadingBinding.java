/*
 * Holds typed references to the views of a heading row whose root is a RelativeLayout containing a
 * badge text, an image, an arrow image and a title. Callers either inflate a fixed layout through
 * inflate, which hands the new root to bind, or pass an existing root straight to bind. bind looks
 * up each view by id in a fixed order and builds the holder only when all four are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.gocab17.R;

public final class RowHeadingBinding {
  /**
   * Kept private so callers reach it only through getRoot or getTypedRoot.
   */
  private final RelativeLayout rootView;

  public final TextView badge;

  public final ImageView image;

  public final ImageView imageArrow;

  public final TextView title;

  private RowHeadingBinding(RelativeLayout rootView, TextView badge,
      ImageView image, ImageView imageArrow, TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.image = image;
    this.imageArrow = imageArrow;
    this.title = title;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  public final RelativeLayout getTypedRoot() {
    return rootView;
  }

  public static RowHeadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowHeadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the row itself rather than the
    // parent. The parent, if given, still supplies layout params, and attaching is done by hand
    // below. A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(2131624355, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowHeadingBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id holding the failing view's id. For
    // example, if both image_arrow and title are absent, the message names image_arrow because it
    // is checked first.
    missingId: {
      id = R.id.badge;
      TextView badge = rootView.findViewById(R.id.badge);
      if (badge == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = rootView.findViewById(R.id.image_arrow);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout and throws ClassCastException otherwise.
      return new RowHeadingBinding((RelativeLayout) rootView, badge, image, imageArrow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
