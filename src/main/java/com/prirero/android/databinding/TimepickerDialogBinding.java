/*
 * Wraps a time-picker dialog layout and exposes its `TimePicker` and `done` button as fields.
 * `inflate` builds the tree and hands the root to `bind`. `bind` finds both children by id and
 * returns the binding, or throws naming the first missing one. Reading the chosen time and
 * reacting to `done` is left to the caller.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class TimepickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button done;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Private; only reached from `bind` after both children were found, so neither field is null.
   */
  private TimepickerDialogBinding(@NonNull LinearLayout rootView, @NonNull Button done,
      @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.done = done;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimepickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimepickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from `parent` when one is given. When `attachToParent` is true, `parent`
    // must be non-null or `addView` throws.
    View root = inflater.inflate(2131624410, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimepickerDialogBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // `done` is checked before `timePicker`, so if both are absent the message names `done`; a
    // `break` always leaves `id` on the view that was not found.
    missingId: {
      id = R.id.done;
      Button done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = rootView.findViewById(id);
      if (timePicker == null) {
        break missingId;
      }

      // The root must be a `LinearLayout`; another root type throws `ClassCastException` here.
      return new TimepickerDialogBinding((LinearLayout) rootView, done, timePicker);
    }
    // Reached only on a `break`; it resolves the id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
