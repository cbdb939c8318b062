/*
 * Binds a layout whose root is a FrameLayout to a background overlay view and two custom QrView
 * children, either by inflating the layout or by wrapping an existing tree, and throws with the
 * resource name of the first required child missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import widget.QrView;

public final class FragmentScannerQrBinding {
  @NonNull
  public final View backgroundOverlay;

  @NonNull
  public final QrView qrAvatar;

  /**
   * Has the same QrView type as qrAvatar but comes from a different id, so both ids must be
   * present in the tree.
   */
  @NonNull
  public final QrView qrContainer;

  @NonNull
  private final FrameLayout rootView;

  private FragmentScannerQrBinding(@NonNull FrameLayout rootView,
      @NonNull View backgroundOverlay, @NonNull QrView qrAvatar, @NonNull QrView qrContainer) {
    this.rootView = rootView;
    this.backgroundOverlay = backgroundOverlay;
    this.qrAvatar = qrAvatar;
    this.qrContainer = qrContainer;
  }

  /**
   * Same object as getRootLayout, typed as View.
   */
  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; when attachToParent is true it must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(2131624137, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerQrBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves with id naming the lookup that failed, so the overlay is reported before
    // either QrView is searched.
    missingId: {
      id = R.id.backgroundOverlay;
      // Not cast, so the overlay may be any view type.
      View backgroundOverlay = rootView.findViewById(id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.qrAvatar;
      QrView qrAvatar = (QrView) rootView.findViewById(id);
      if (qrAvatar == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      QrView qrContainer = (QrView) rootView.findViewById(id);
      if (qrContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three children are found.
      return new FragmentScannerQrBinding((FrameLayout) rootView, backgroundOverlay, qrAvatar,
          qrContainer);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
