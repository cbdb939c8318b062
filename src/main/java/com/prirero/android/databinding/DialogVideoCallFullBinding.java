/*
 * Binds R.layout.dialog_video_call_full, a ConstraintLayout root with one button and two text
 * views. Both inflate overloads inflate the layout and hand the root to bind. bind finds leave,
 * subtitle and title in that order. It either returns the binding or throws NullPointerException
 * naming the first missing ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogVideoCallFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is held; click handling is left to the caller.
   */
  @NonNull
  public final Button leave;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogVideoCallFullBinding(@NonNull ConstraintLayout rootView, @NonNull Button leave,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.leave = leave;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then adds the root to parent only when attachToParent is true. In
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_video_call_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallFullBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so a break reports exactly the view that failed. If
    // leave is absent, subtitle and title are never searched.
    missingId: {
      id = R.id.leave;
      Button leave = rootView.findViewById(id);
      if (leave == null) {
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

      // The root is cast here, after all lookups have passed.
      return new DialogVideoCallFullBinding((ConstraintLayout) rootView, leave, subtitle, title);
    }
    // Reached only by a break out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
