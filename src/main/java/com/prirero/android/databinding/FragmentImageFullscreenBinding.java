/*
 * Holds typed references to an inflated fullscreen image layout, its ImagePreviewView and Toolbar,
 * under a RootLayout root. Inflation goes through bind, which checks both children in order and
 * throws naming the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.prirero.gocab17.R;

import views.ImagePreviewView;
import widget.RootLayout;

public final class FragmentImageFullscreenBinding {
  @NonNull
  private final RootLayout rootView;

  @NonNull
  public final ImagePreviewView imagePreview;

  @NonNull
  public final Toolbar toolbar;

  private FragmentImageFullscreenBinding(@NonNull RootLayout rootView,
      @NonNull ImagePreviewView imagePreview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.toolbar = toolbar;
  }

  @NonNull
  public RootLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root. Attaching, when
    // asked, is done separately and needs a non-null parent.
    View root = inflater.inflate(2131624113, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id first, so a break leaves the missing id in it for the message
      // below.
      id = R.id.imagePreview;
      ImagePreviewView imagePreview = rootView.findViewById(id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a missing child is reported
      // even when the root has another type.
      return new FragmentImageFullscreenBinding((RootLayout) rootView, imagePreview, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
