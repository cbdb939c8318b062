/*
 * Binds a layout whose root is a FrameLayout to a SurfaceView inside it, either by inflating the
 * layout or by wrapping an existing tree, and throws with the surface's resource name if it is
 * missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

public final class FragmentScannerCameraBinding {
  @NonNull
  public final FrameLayout cameraSurfaceFrame;

  @NonNull
  public final SurfaceView cameraSurfaceView;

  @NonNull
  private final FrameLayout rootView;

  private FragmentScannerCameraBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cameraSurfaceFrame, @NonNull SurfaceView cameraSurfaceView) {
    this.rootView = rootView;
    this.cameraSurfaceFrame = cameraSurfaceFrame;
    this.cameraSurfaceView = cameraSurfaceView;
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
  public static FragmentScannerCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only supplies layout params unless attachToParent is true, in which case it must be
   * non-null for the addView below.
   */
  @NonNull
  public static FragmentScannerCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624135, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only one lookup can break out of this block, and it assigns id first, so id is always set
    // when the throw below reads it.
    missingId: {
      // Taken from the root rather than by id, so it has no failure case; a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout cameraSurfaceFrame = (FrameLayout) rootView;

      id = R.id.cameraSurfaceView;
      // The view with this id must be a SurfaceView; another type throws ClassCastException rather
      // than the missing-view error.
      SurfaceView cameraSurfaceView = (SurfaceView) rootView.findViewById(id);
      if (cameraSurfaceView == null) {
        break missingId;
      }

      // Root and cameraSurfaceFrame are the same object, so getRootLayout and this field are
      // interchangeable.
      return new FragmentScannerCameraBinding((FrameLayout) rootView, cameraSurfaceFrame,
          cameraSurfaceView);
    }
    // Reached only when the SurfaceView lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
