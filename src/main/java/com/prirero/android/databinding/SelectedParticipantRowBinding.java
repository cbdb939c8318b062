/*
 * Wraps a selected-participant row whose root is a `RowContentView` and exposes its icon and text
 * as fields. `inflate` builds the tree and passes it to `bind`. `bind` finds both children by id
 * and returns the binding, or throws naming the first child it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import widget.RowContentView;

public final class SelectedParticipantRowBinding implements ViewBinding {
  @NonNull
  private final RowContentView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  /**
   * Private; `bind` calls it only after both lookups succeeded, so `icon` and `text` are never
   * null.
   */
  private SelectedParticipantRowBinding(@NonNull RowContentView rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public RowContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedParticipantRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedParticipantRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When `attachToParent` is true, `parent` must be
    // non-null for the `addView` below to work.
    View root = inflater.inflate(2131624392, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedParticipantRowBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // `id` is set before each lookup, so a `break` leaves it on the absent child. If `icon` is
    // missing, `text` is never searched and the message names `icon`.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root itself must be a `RowContentView`; otherwise this cast throws
      // `ClassCastException` even though both children were found.
      return new SelectedParticipantRowBinding((RowContentView) rootView, icon, text);
    }
    // Only reached after a `break`; the resource name makes the exception message readable instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
