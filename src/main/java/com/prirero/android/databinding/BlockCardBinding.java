/*
 * Binds the block_card layout. bind finds blockCardLayout and then cardBlockPlaceholder by id and
 * pairs them with the MaterialCardView root. The root is held twice: privately as rootView behind
 * the two getters, and publicly as rootCardView, so both refer to one view. Instances come only
 * from bind, reached directly or through either inflate overload.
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

public final class BlockCardBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout blockCardLayout;

  @NonNull
  public final ImageView cardBlockPlaceholder;

  /**
   * The same object as rootView, exposed as a public field.
   */
  @NonNull
  public final MaterialCardView rootCardView;

  private BlockCardBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout blockCardLayout,
      @NonNull ImageView cardBlockPlaceholder, @NonNull MaterialCardView rootCardView) {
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
  public static BlockCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here. Since addView
      // precedes bind, a later bind failure leaves the root attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockCardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.blockCardLayout;
      // A view with this id that is not a LinearLayout throws ClassCastException at this
      // assignment rather than reaching the null check.
      LinearLayout blockCardLayout = rootView.findViewById(id);
      if (blockCardLayout == null) {
        break missingId;
      }

      id = R.id.cardBlockPlaceholder;
      ImageView cardBlockPlaceholder = rootView.findViewById(id);
      if (cardBlockPlaceholder == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it has no missing-id check. The cast
      // throws ClassCastException if the root is not an MaterialCardView.
      MaterialCardView rootCardView = (MaterialCardView) rootView;

      // Repeats the cast already applied for rootCardView, so it cannot fail here.
      return new BlockCardBinding((MaterialCardView) rootView, blockCardLayout, cardBlockPlaceholder,
          rootCardView);
    }
    // Reports only the first missing child. If both are absent, blockCardLayout is named, because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
