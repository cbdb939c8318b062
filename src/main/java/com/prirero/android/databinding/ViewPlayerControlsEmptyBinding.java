/*
 * Wraps a layout that is a lone `RowContentView` with no children bound, exposed only through
 * `getRoot`. `inflate` creates it and `bind` casts the root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import widget.RowContentView;

public final class ViewPlayerControlsEmptyBinding implements ViewBinding {
  @NonNull
  private final RowContentView rootView;

  /**
   * Keeps only the root, because this layout binds no child views.
   */
  private ViewPlayerControlsEmptyBinding(@NonNull RowContentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RowContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerControlsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerControlsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater derives layout params from it; attaching happens below and then
    // requires a non-null `parent`.
    View root = inflater.inflate(2131624414, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerControlsEmptyBinding bind(@NonNull View rootView) {
    // An explicit null check gives a `NullPointerException` named `rootView`.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a `RowContentView` throws `ClassCastException`.
    return new ViewPlayerControlsEmptyBinding((RowContentView) rootView);
  }
}
