/*
 * Wraps a layout that is a single `MaterialButton` and exposes it only through `getRoot`.
 * `inflate` creates the button and `bind` casts it; there are no child fields or lookups.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ViewClappingButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Stores only the root, because this layout has no separately addressed children.
   */
  private ViewClappingButtonBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClappingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClappingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` supplies layout params only; attaching happens below when requested, and then
    // `parent` must be non-null.
    View root = inflater.inflate(2131624412, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClappingButtonBinding bind(@NonNull View rootView) {
    // An explicit null check gives a `NullPointerException` named `rootView`.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws `ClassCastException` if the root is not a `MaterialButton`.
    return new ViewClappingButtonBinding((MaterialButton) rootView);
  }
}
