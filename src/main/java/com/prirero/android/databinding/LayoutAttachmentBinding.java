/*
 * Binds an inflated layout whose root is an AttachmentRootLayout and exposes its icon, text
 * container, title and description as typed final fields. inflate builds the tree and calls bind,
 * which looks up the four children in order and then casts the root, returning a full binding or
 * throwing for the first missing id.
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

import widget.AttachmentRootLayout;
import widget.IconImageView;

public final class LayoutAttachmentBinding implements ViewBinding {
  @NonNull
  private final AttachmentRootLayout rootView;

  @NonNull
  public final IconImageView ivIcon;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is the same object as rootView, since bind fills both from the one cast root.
   */
  @NonNull
  public final AttachmentRootLayout wrappingLayout;

  private LayoutAttachmentBinding(@NonNull AttachmentRootLayout rootView,
      @NonNull IconImageView ivIcon, @NonNull LinearLayout textContainer,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle,
      @NonNull AttachmentRootLayout wrappingLayout) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.textContainer = textContainer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.wrappingLayout = wrappingLayout;
  }

  @Override
  @NonNull
  public AttachmentRootLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(2131624159, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // findViewById searches the root and its descendants; a view found under this id but of
      // another class fails the assignment with ClassCastException rather than taking the
      // missing-view path.
      id = R.id.ivIcon;
      IconImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      AttachmentRootLayout wrappingLayout = (AttachmentRootLayout) rootView;

      return new LayoutAttachmentBinding((AttachmentRootLayout) rootView, ivIcon, textContainer,
          tvDescription, tvTitle, wrappingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
