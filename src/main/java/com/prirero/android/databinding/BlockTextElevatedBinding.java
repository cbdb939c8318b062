/*
 * Wraps a ConstraintLayout root that holds one nested subtree with ID content and binds that
 * subtree through BlockTextBinding.bind. The binding itself has no direct child views, so all text
 * and image views are reached through the content field. Binding fails at the outer level when
 * content is absent. If content exists but lacks one of its nine children, the failure comes from
 * the nested bind instead.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BlockTextElevatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A full nested binding rather than a view, built by BlockTextBinding.bind using the content
   * view as its root.
   */
  @NonNull
  public final BlockTextBinding content;

  private BlockTextElevatedBinding(@NonNull ConstraintLayout rootView, @NonNull BlockTextBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockTextElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockTextElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624005, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockTextElevatedBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, break out and report its ID.
    int id;
    missingId: {
      id = R.id.content;
      // Looked up as a plain View, so the type check is left to the nested bind, which casts it to
      // ConstraintLayout.
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // The nested lookups search only content and its descendants, so the nine inner IDs must sit
      // under content. A missing inner view throws from the nested bind and names the inner ID,
      // not content.
      BlockTextBinding binding_content = BlockTextBinding.bind(content);

      // The outer root is cast only after the nested binding has succeeded.
      return new BlockTextElevatedBinding((ConstraintLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
