/*
 * Binds a row layout with a ContainerLayout root holding a divider view, an image and a title.
 * inflate produces the view tree and bind checks every child before the private constructor runs,
 * so a returned instance has no null fields.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.gocab17.R;

import widget.ContainerLayout;

public final class RowSyncBinding {
  private final ContainerLayout rootView;

  public final View horizontalDivider;

  public final ImageView image;

  public final ContainerLayout relativeLayout;

  public final TextView title;

  private RowSyncBinding(ContainerLayout rootView, View horizontalDivider,
      ImageView image, ContainerLayout relativeLayout,
      TextView title) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.image = image;
    this.relativeLayout = relativeLayout;
    this.title = title;
  }

  public ContainerLayout getRoot() {
    return rootView;
  }

  public static RowSyncBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSyncBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_sync, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order horizontalDivider, image, title. id always holds the one
   * searched last, so the exception names the first missing view. For example, with the image
   * absent, title is never looked up.
   */
  public static RowSyncBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.horizontalDivider;
      // Kept as a plain View, so any view class with this ID is accepted without a cast.
      View horizontalDivider = rootView.findViewById(id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // relativeLayout is the root cast, not a search result, so it can never be missing and is
      // the same object getRoot() returns.
      ContainerLayout relativeLayout = (ContainerLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new RowSyncBinding((ContainerLayout) rootView, horizontalDivider, image,
          relativeLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
