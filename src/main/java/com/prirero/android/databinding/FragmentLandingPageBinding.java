/*
 * Holds typed references to thirteen views of an inflated landing layout whose root is a
 * ScrollView: images, text views, three footers, a button, a progress bar and a footer container.
 * bind looks them up in a fixed order inside a labelled block and breaks out on the first null. It
 * builds the binding only once all thirteen are present, and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

public final class FragmentLandingPageBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, which returns it typed as
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout activationListFooter;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView centerFooter;

  @NonNull
  public final ImageView defaultAppImage;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView leftFooter;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rightFooter;

  @NonNull
  public final ImageView scanIconImage;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView universalDescriptionTextView;

  @NonNull
  public final ImageView universalImage;

  /**
   * Private, so instances come only from bind, which passes only views it has checked for null.
   */
  private FragmentLandingPageBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout activationListFooter, @NonNull ImageView backgroundImage,
      @NonNull Button button, @NonNull TextView centerFooter, @NonNull ImageView defaultAppImage,
      @NonNull TextView descriptionTextView, @NonNull TextView leftFooter,
      @NonNull ProgressBar progressBar, @NonNull TextView rightFooter,
      @NonNull ImageView scanIconImage, @NonNull TextView titleTextView,
      @NonNull TextView universalDescriptionTextView, @NonNull ImageView universalImage) {
    this.rootView = rootView;
    this.activationListFooter = activationListFooter;
    this.backgroundImage = backgroundImage;
    this.button = button;
    this.centerFooter = centerFooter;
    this.defaultAppImage = defaultAppImage;
    this.descriptionTextView = descriptionTextView;
    this.leftFooter = leftFooter;
    this.progressBar = progressBar;
    this.rightFooter = rightFooter;
    this.scanIconImage = scanIconImage;
    this.titleTextView = titleTextView;
    this.universalDescriptionTextView = universalDescriptionTextView;
    this.universalImage = universalImage;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. attachToRoot is always false here, so the
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(2131624114, parent, false);
    // Attaching after inflating requires parent to be non-null when attachToParent is true, or
    // addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandingPageBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the failure path below can still read which lookup
    // failed.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one in
      // this sequence is reported.
      id = R.id.activationListFooter;
      LinearLayout activationListFooter = rootView.findViewById(id);
      if (activationListFooter == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.center_footer;
      TextView centerFooter = rootView.findViewById(id);
      if (centerFooter == null) {
        break missingId;
      }

      id = R.id.defaultAppImage;
      ImageView defaultAppImage = rootView.findViewById(id);
      if (defaultAppImage == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.left_footer;
      TextView leftFooter = rootView.findViewById(id);
      if (leftFooter == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_footer;
      TextView rightFooter = rootView.findViewById(id);
      if (rightFooter == null) {
        break missingId;
      }

      id = R.id.scanIconImage;
      ImageView scanIconImage = rootView.findViewById(id);
      if (scanIconImage == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.universalDescriptionTextView;
      TextView universalDescriptionTextView = rootView.findViewById(id);
      if (universalDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.universalImage;
      ImageView universalImage = rootView.findViewById(id);
      if (universalImage == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast throws ClassCastException
      // if the layout root is not a ScrollView.
      return new FragmentLandingPageBinding((ScrollView) rootView, activationListFooter,
          backgroundImage, button, centerFooter, defaultAppImage, descriptionTextView, leftFooter,
          progressBar, rightFooter, scanIconImage, titleTextView, universalDescriptionTextView,
          universalImage);
    }
    // For example, if activationListFooter and backgroundImage are found but button is absent, id
    // equals R.id.button here and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
