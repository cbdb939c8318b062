/*
 * Wraps a layout whose root is a BlockCardView and exposes only that root, with no child
 * references. inflate builds the view, and bind checks that it is non-null and casts it. The
 * binding is a typed handle on the card for callers that fill it themselves.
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

public final class BlockListRowElevatedBinding implements ViewBinding {
  @NonNull
  private final BlockCardView rootView;

  private BlockListRowElevatedBinding(@NonNull BlockCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BlockCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockListRowElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockListRowElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131623993, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockListRowElevatedBinding bind(@NonNull View rootView) {
    // requireNonNull throws with the message rootView before the cast, so a null argument fails
    // with a named cause.
    Objects.requireNonNull(rootView, "rootView");

    return new BlockListRowElevatedBinding((BlockCardView) rootView);
  }
}
