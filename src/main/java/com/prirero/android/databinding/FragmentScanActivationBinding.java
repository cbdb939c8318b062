/*
 * Binds a layout with a RelativeLayout root to its camera-area views, progress bar, image and
 * text, created either by inflating the layout or by wrapping an existing tree. bind searches the
 * required children in a fixed order and throws with the resource name of the first one absent.
 * One exposed field is the root itself rather than a looked-up child, so it can never be missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import widget.CrosshairsView;

public final class FragmentScanActivationBinding {
  @NonNull
  public final LinearLayout cameraContainer;

  @NonNull
  public final CrosshairsView cameraCrosshairs;

  /**
   * Holds the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView scanText;

  @NonNull
  private final RelativeLayout rootView;

  private FragmentScanActivationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraContainer, @NonNull CrosshairsView cameraCrosshairs,
      @NonNull RelativeLayout container, @NonNull ProgressBar loadingProgressBar,
      @NonNull ImageView qrCode, @NonNull TextView scanText) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cameraCrosshairs = cameraCrosshairs;
    this.container = container;
    this.loadingProgressBar = loadingProgressBar;
    this.qrCode = qrCode;
    this.scanText = scanText;
  }

  /**
   * Same object as getRootLayout and container, typed as View.
   */
  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentScanActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with false and attaches by hand, so a non-null parent is required whenever
   * attachToParent is true; otherwise parent only shapes the root's layout params.
   */
  @NonNull
  public static FragmentScanActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624132, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanActivationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id naming that view; lookups after it are skipped.
    missingId: {
      id = R.id.camera_container;
      LinearLayout cameraContainer = (LinearLayout) rootView.findViewById(id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.camera_crosshairs;
      CrosshairsView cameraCrosshairs = (CrosshairsView) rootView.findViewById(id);
      if (cameraCrosshairs == null) {
        break missingId;
      }

      // Taken from the root instead of by id, so this step has no failure case; id keeps the
      // previous lookup's value here, which no path reads because no break follows before the next
      // assignment.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = (ImageView) rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.scan_text;
      TextView scanText = (TextView) rootView.findViewById(id);
      if (scanText == null) {
        break missingId;
      }

      // Both the root argument and container come from casting the same object, so a root that is
      // not a RelativeLayout fails here with ClassCastException.
      return new FragmentScanActivationBinding((RelativeLayout) rootView, cameraContainer,
          cameraCrosshairs, container, loadingProgressBar, qrCode, scanText);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
