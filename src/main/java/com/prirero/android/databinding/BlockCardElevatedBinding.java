/*
 * Binds the block_card_elevated layout. Two children are found by id, and the MaterialCardView
 * root is stored both privately as rootView and publicly as rootCardView. Either inflate overload
 * inflates without attaching, adds the root to parent only on request, and hands it to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import com.google.android.material.card.MaterialCardView;

public final class BlockCardElevatedBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout blockCardLayout;

  @NonNull
  public final ImageView cardBlockPlaceholder;

  /**
   * Refers to the same view as rootView; bind assigns the root to both.
   */
  @NonNull
  public final MaterialCardView rootCardView;

  private BlockCardElevatedBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout blockCardLayout, @NonNull ImageView cardBlockPlaceholder,
      @NonNull MaterialCardView rootCardView) {
    this.rootView = rootView;
    this.blockCardLayout = blockCardLayout;
    this.cardBlockPlaceholder = cardBlockPlaceholder;
    this.rootCardView = rootCardView;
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
  public static BlockCardElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockCardElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_card_elevated, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockCardElevatedBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.blockCardLayout;
      // The lookup also matches the root itself. A match of the wrong class throws
      // ClassCastException instead of the missing-view error.
      LinearLayout blockCardLayout = rootView.findViewById(id);
      if (blockCardLayout == null) {
        break missingId;
      }

      id = R.id.cardBlockPlaceholder;
      ImageView cardBlockPlaceholder = rootView.findViewById(id);
      if (cardBlockPlaceholder == null) {
        break missingId;
      }

      // Not found by id, so it cannot be reported missing. A root that is not a MaterialCardView
      // throws ClassCastException here, after both children were found.
      MaterialCardView rootCardView = (MaterialCardView) rootView;

      // The same root object fills both the rootView and rootCardView parameters.
      return new BlockCardElevatedBinding((MaterialCardView) rootView, blockCardLayout,
          cardBlockPlaceholder, rootCardView);
    }
    // If both children are missing, blockCardLayout is named, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
