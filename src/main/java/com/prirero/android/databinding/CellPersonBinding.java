/*
 * Binds R.layout.cell_person, whose root is a LinearLayout, to one image view and three text
 * views. Both inflate overloads inflate the layout and finish in bind, and bind can also be called
 * on a root the caller inflated. bind looks up image, position, subtitle and title in that order.
 * It returns a binding only when all four exist; otherwise it throws NullPointerException naming
 * the first missing one.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import androidx.appcompat.widget.AppCompatImageView;

public final class CellPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatImageView, so a view with this ID of another ImageView class makes bind
   * throw ClassCastException at the assignment.
   */
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CellPersonBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView image,
      @NonNull TextView position, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.position = position;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root itself, so bind always receives the layout root. A true
    // attachToParent with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.cell_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPersonBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it holds the ID that was not found. If
    // subtitle is missing, the exception names subtitle even though title was never checked.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing view is reported before a
      // wrong root type is.
      return new CellPersonBinding((LinearLayout) rootView, image, position, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
