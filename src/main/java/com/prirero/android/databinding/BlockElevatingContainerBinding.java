/*
 * Wraps the block_elevating_container layout and checks nothing inside it. bind only rejects a
 * null root and casts it to MaterialCardView, and both inflate overloads end there.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for block_elevating_container. Only the MaterialCardView root is exposed.
 */
public final class BlockElevatingContainerBinding {
  @NonNull
  private final MaterialCardView rootView;

  private BlockElevatingContainerBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final MaterialCardView getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockElevatingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned detached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockElevatingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_elevating_container, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockElevatingContainerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime. Without this check, casting null would succeed and give
    // a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException for any root that is not a MaterialCardView.
    return new BlockElevatingContainerBinding((MaterialCardView) rootView);
  }
}
