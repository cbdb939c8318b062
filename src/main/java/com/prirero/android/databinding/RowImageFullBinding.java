/*
 * Wraps a row made of a single ImageView. inflate builds it from a fixed layout, and bind reuses
 * the root as the image field with no child lookups.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Objects;

public final class RowImageFullBinding {
  private final ImageView rootView;

  public final ImageView image;

  private RowImageFullBinding(ImageView rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  public final ImageView getTypedRoot() {
    return rootView;
  }

  public static RowImageFullBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowImageFullBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below so that the ImageView
    // itself is what bind receives.
    View root = inflater.inflate(2131624356, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowImageFullBinding bind(View rootView) {
    // Fails fast with a NullPointerException when the root is null. A root of any other view type
    // fails at the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    // The root view is itself the image.
    ImageView image = (ImageView) rootView;
    return new RowImageFullBinding((ImageView) rootView, image);
  }
}
