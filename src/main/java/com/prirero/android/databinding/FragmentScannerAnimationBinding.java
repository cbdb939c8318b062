/*
 * Wraps a layout whose root is a FrameLayout; bind looks up no children and exposes that root
 * under two names.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentScannerAnimationBinding {
  @NonNull
  public final FrameLayout cameraSurfaceFrame;

  @NonNull
  private final FrameLayout rootView;

  private FragmentScannerAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cameraSurfaceFrame) {
    this.rootView = rootView;
    this.cameraSurfaceFrame = cameraSurfaceFrame;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds the root by hand only when attachToParent is true, which needs
    // a non-null parent.
    View root = inflater.inflate(2131624134, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerAnimationBinding bind(@NonNull View rootView) {
    // Without any child lookup nothing else would reject null here, since casting null succeeds;
    // this check stops a binding from holding null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as this frame, so it and getRootLayout return the same object.
    FrameLayout cameraSurfaceFrame = (FrameLayout) rootView;

    return new FragmentScannerAnimationBinding((FrameLayout) rootView, cameraSurfaceFrame);
  }
}
