/*
 * Wraps a layout whose root is a BlockCardView and exposes just that root. Both inflate overloads
 * end in bind, which null-checks and casts the view without looking up any children. Callers get a
 * typed card to fill in.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import views.BlockCardView;

public final class BlockSliderElevatedBinding implements ViewBinding {
  @NonNull
  private final BlockCardView rootView;

  private BlockSliderElevatedBinding(@NonNull BlockCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BlockCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSliderElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSliderElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the result the card itself. Attaching to parent here would return
    // parent and break the cast in bind.
    View root = inflater.inflate(2131624001, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSliderElevatedBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other class throws ClassCastException here.
    return new BlockSliderElevatedBinding((BlockCardView) rootView);
  }
}
