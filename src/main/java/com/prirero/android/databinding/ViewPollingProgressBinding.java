/*
 * Wraps a layout that consists of one `ProgressBar`, exposed only through `getRoot`. `inflate`
 * creates it and `bind` casts the root, with no child lookups.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewPollingProgressBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * Stores only the root; there are no child fields to populate.
   */
  private ViewPollingProgressBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPollingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPollingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` only supplies layout params here; when `attachToParent` is true it must be non-null
    // for `addView`.
    View root = inflater.inflate(2131624415, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPollingProgressBinding bind(@NonNull View rootView) {
    // An explicit null check gives a `NullPointerException` named `rootView`.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws `ClassCastException` if the root of the tree is not a `ProgressBar`.
    return new ViewPollingProgressBinding((ProgressBar) rootView);
  }
}
