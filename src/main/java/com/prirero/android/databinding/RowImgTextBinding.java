/*
 * Binds a RelativeLayout row holding an image, an arrow image and a title to typed fields. inflate
 * builds the row from a fixed layout without attaching it, optionally adds it to the parent, then
 * calls bind. bind can also be called directly on an existing root. Any missing child stops
 * binding with a NullPointerException that names its id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.gocab17.R;

public final class RowImgTextBinding {
  private final RelativeLayout rootView;

  public final ImageView image;

  public final ImageView imageArrow;

  public final TextView title;

  private RowImgTextBinding(RelativeLayout rootView, ImageView image,
      ImageView imageArrow, TextView title) {
    this.rootView = rootView;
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

  public static RowImgTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowImgTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, as addView is called on it directly.
    View root = inflater.inflate(2131624358, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowImgTextBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // id is updated before every lookup so that, on a break, it always holds the id that failed.
    missingId: {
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

      // Reached only when all three lookups succeed.
      return new RowImgTextBinding((RelativeLayout) rootView, image, imageArrow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
