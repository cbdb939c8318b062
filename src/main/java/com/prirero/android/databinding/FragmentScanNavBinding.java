/*
 * Binds a layout with a RelativeLayout root to its camera area, a crosshairs overlay, two image
 * views with their containers, a progress bar and a web-view container, either by inflating the
 * layout or by wrapping an existing tree. bind checks eight children by id in a fixed order and
 * throws with the resource name of the first one absent. The container field is the root itself,
 * so the tree must have a RelativeLayout root even though that root is never looked up by id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import widget.CrosshairsView;

public final class FragmentScanNavBinding {
  @NonNull
  public final LinearLayout cameraContainer;

  @NonNull
  public final CrosshairsView cameraCrosshairs;

  /**
   * Same object as rootView; bind assigns both from the one root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageQrCode;

  @NonNull
  public final ImageView imageQrCodeScreen;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final LinearLayout qrContainer;

  @NonNull
  public final LinearLayout qrContainerScreen;

  @NonNull
  public final LinearLayout scanWebviewContainer;

  /**
   * Private; callers read it through getRoot or getRootLayout, both of which return this object.
   */
  @NonNull
  private final RelativeLayout rootView;

  private FragmentScanNavBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraContainer, @NonNull CrosshairsView cameraCrosshairs,
      @NonNull RelativeLayout container, @NonNull ImageView imageQrCode,
      @NonNull ImageView imageQrCodeScreen, @NonNull ProgressBar loadingProgressBar,
      @NonNull LinearLayout qrContainer, @NonNull LinearLayout qrContainerScreen,
      @NonNull LinearLayout scanWebviewContainer) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cameraCrosshairs = cameraCrosshairs;
    this.container = container;
    this.imageQrCode = imageQrCode;
    this.imageQrCodeScreen = imageQrCodeScreen;
    this.loadingProgressBar = loadingProgressBar;
    this.qrContainer = qrContainer;
    this.qrContainerScreen = qrContainerScreen;
    this.scanWebviewContainer = scanWebviewContainer;
  }

  /**
   * Returns the root as a plain View; identical to getRootLayout and to container.
   */
  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * No parent, so the root is left detached and gets no parent-built layout params.
   */
  @NonNull
  public static FragmentScanNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and only attaches below, so attachToParent true with a null
    // parent fails at parent.addView.
    View root = inflater.inflate(2131624133, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the view just searched, so the error names the
    // first missing child in the order written here.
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

      // Not found by id, so this step cannot break; the later cast of the same root to
      // RelativeLayout is where a wrong root type fails.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.image_qr_code;
      ImageView imageQrCode = (ImageView) rootView.findViewById(id);
      if (imageQrCode == null) {
        break missingId;
      }

      // Looked up separately from image_qr_code; both ids must be present even though both fields
      // are ImageView.
      id = R.id.image_qr_code_screen;
      ImageView imageQrCodeScreen = (ImageView) rootView.findViewById(id);
      if (imageQrCodeScreen == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.qr_container;
      LinearLayout qrContainer = (LinearLayout) rootView.findViewById(id);
      if (qrContainer == null) {
        break missingId;
      }

      // Each container id is checked in turn; for example, with qr_container present and
      // qr_container_screen absent, id holds R.id.qr_container_screen when the block is left.
      id = R.id.qr_container_screen;
      LinearLayout qrContainerScreen = (LinearLayout) rootView.findViewById(id);
      if (qrContainerScreen == null) {
        break missingId;
      }

      id = R.id.scan_webview_container;
      LinearLayout scanWebviewContainer = (LinearLayout) rootView.findViewById(id);
      if (scanWebviewContainer == null) {
        break missingId;
      }

      // Reached only when all eight id lookups succeeded.
      return new FragmentScanNavBinding((RelativeLayout) rootView, cameraContainer, cameraCrosshairs,
          container, imageQrCode, imageQrCodeScreen, loadingProgressBar, qrContainer,
          qrContainerScreen, scanWebviewContainer);
    }
    // Resolves the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
