/*
 * Wraps a layout whose root view is itself the `SegmentedControl`, so the binding holds one view
 * under two names. `inflate` creates the view and `bind` casts it, without any child lookups.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import widget.SegmentedControl;

public final class SegmentedcontrolToolbarBinding implements ViewBinding {
  @NonNull
  private final SegmentedControl rootView;

  @NonNull
  public final SegmentedControl segmentedControl;

  /**
   * Both arguments are the same object, so `segmentedControl` and `getRoot()` refer to one view.
   */
  private SegmentedcontrolToolbarBinding(@NonNull SegmentedControl rootView,
      @NonNull SegmentedControl segmentedControl) {
    this.rootView = rootView;
    this.segmentedControl = segmentedControl;
  }

  @Override
  @NonNull
  public SegmentedControl getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624388, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding bind(@NonNull View rootView) {
    // This explicit check gives a `NullPointerException` named `rootView` instead of a failure
    // further on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search by id: the root must itself be a `SegmentedControl`, or the cast throws
    // `ClassCastException`.
    SegmentedControl segmentedControl = (SegmentedControl) rootView;

    return new SegmentedcontrolToolbarBinding((SegmentedControl) rootView, segmentedControl);
  }
}
