/*
 * Binds a person row, a RowView root with an AvatarView, an arrow image, and position, title and
 * subtitle texts, to typed fields. inflate creates it from a fixed layout and hands the root to
 * bind. bind looks up each view by id and builds the holder when all are found; otherwise it
 * throws a NullPointerException naming the first absent id. rowPersonContainer is the root itself,
 * not a separate view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.gocab17.R;

import views.AvatarView;
import views.RowView;

public final class RowPersonBinding {
  private final RowView rootView;

  public final AvatarView image;

  public final ImageView imageArrow;

  public final TextView position;

  /**
   * Set from the root by a cast, so it always equals rootView.
   */
  public final RowView rowPersonContainer;

  public final TextView subtitle;

  public final TextView title;

  private RowPersonBinding(RowView rootView, AvatarView image,
      ImageView imageArrow, TextView position,
      RowView rowPersonContainer, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.imageArrow = imageArrow;
    this.position = position;
    this.rowPersonContainer = rowPersonContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  public final RowView getTypedRoot() {
    return rootView;
  }

  public static RowPersonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowPersonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent gets the row via addView. The returned binding still
    // refers to the row, not the parent.
    View root = inflater.inflate(2131624366, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowPersonBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      AvatarView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = rootView.findViewById(R.id.image_arrow);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = rootView.findViewById(R.id.position);
      if (position == null) {
        break missingId;
      }

      // This cast comes between the position and subtitle lookups. A root that is not a RowView
      // therefore throws ClassCastException before subtitle or title are checked.
      RowView rowPersonContainer = (RowView) rootView;

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      return new RowPersonBinding((RowView) rootView, image, imageArrow, position, rowPersonContainer, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
