/*
 * Binds R.layout.cell_sponsor, a ConstraintLayout root holding an image and two text views, to
 * typed fields. Both inflate overloads inflate the layout and end in bind, which can also wrap a
 * root inflated elsewhere. bind first takes the root as cellMessageLayout, then looks up
 * image_sender, label and title in that order. It returns the binding when all are present, or
 * throws NullPointerException with the name of the first missing ID.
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

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CellSponsorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot; it is taken by a cast, not found by ID.
   */
  @NonNull
  public final ConstraintLayout cellMessageLayout;

  @NonNull
  public final ImageView imageSender;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  private CellSponsorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cellMessageLayout, @NonNull ImageView imageSender,
      @NonNull TextView label, @NonNull TextView title) {
    this.rootView = rootView;
    this.cellMessageLayout = cellMessageLayout;
    this.imageSender = imageSender;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSponsorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSponsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root only when asked. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cell_sponsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSponsorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // at once. id is still unassigned here, and that is allowed because no break comes before
      // the next assignment.
      ConstraintLayout cellMessageLayout = (ConstraintLayout) rootView;

      // From here on, id always names the view just requested, which the error path relies on.
      id = R.id.image_sender;
      ImageView imageSender = rootView.findViewById(id);
      if (imageSender == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new CellSponsorBinding((ConstraintLayout) rootView, cellMessageLayout, imageSender,
          label, title);
    }
    // Turns the failing ID into its resource name for the exception message, e.g. when title is
    // absent, the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
