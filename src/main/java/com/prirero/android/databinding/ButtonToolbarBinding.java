/*
 * Binds a LinearLayout root to a Button and an ImageButton and also exposes the root itself as a
 * public container field. bind interleaves the root cast with the child lookups, so the order of
 * checks decides which error a bad tree produces. Once all steps pass, the holder is built and
 * never changes.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class ButtonToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Refers to the same object as rootView, because bind assigns both from one cast of the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton imageButton;

  private ButtonToolbarBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout container, @NonNull ImageButton imageButton) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.imageButton = imageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the LinearLayout root that bind casts.
    View root = inflater.inflate(2131624012, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonToolbarBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing button is reported by ID first. A present
      // button under a non-LinearLayout root throws ClassCastException before image_button is ever
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      // Only a missing image_button can break out at this step, since the root cast has already
      // succeeded.
      id = R.id.image_button;
      ImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      // Both root arguments refer to the same view, so getRoot and container return the same
      // object.
      return new ButtonToolbarBinding((LinearLayout) rootView, button, container, imageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
