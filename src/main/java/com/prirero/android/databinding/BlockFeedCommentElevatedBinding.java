/*
 * Wraps the block_feed_comment_elevated layout without touching its children. Both inflate
 * overloads pass the inflated root to bind, which only null-checks it and casts it to
 * MaterialCardView.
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
 * Binding for block_feed_comment_elevated, exposing only its MaterialCardView root.
 */
public final class BlockFeedCommentElevatedBinding {
  @NonNull
  private final MaterialCardView rootView;

  private BlockFeedCommentElevatedBinding(@NonNull MaterialCardView rootView) {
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
  public static BlockFeedCommentElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedCommentElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_feed_comment_elevated, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedCommentElevatedBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime. A null root would otherwise pass the cast and yield a
    // binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    return new BlockFeedCommentElevatedBinding((MaterialCardView) rootView);
  }
}
