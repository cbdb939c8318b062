/*
 * Wraps a layout whose root is a single View; bind performs no lookups and exposes that one view
 * both through getRoot and through horizontalLine.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HorizontalLineBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View horizontalLine;

  private HorizontalLineBinding(@NonNull View rootView, @NonNull View horizontalLine) {
    this.rootView = rootView;
    this.horizontalLine = horizontalLine;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624157, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalLineBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this explicit null check is the only validation, and its
    // message names the parameter rather than a resource.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView, kept as a plain View, so no cast can fail.
    View horizontalLine = rootView;

    return new HorizontalLineBinding(rootView, horizontalLine);
  }
}
