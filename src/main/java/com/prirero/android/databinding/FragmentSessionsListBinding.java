/*
 * Binds a layout whose root is a FrameLayout to an expandable list, a progress bar and an included
 * placeholder that gets its own binding object, either by inflating the layout or by wrapping an
 * existing tree. bind searches the children in a fixed order, throws with the resource name of the
 * first one missing, and reuses the root as one of the exposed views.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

public final class FragmentSessionsListBinding {
  /**
   * Same object as rootView, because bind takes it from the root rather than by id.
   */
  @NonNull
  public final FrameLayout containerWithPlaceholder;

  @NonNull
  public final ExpandableListView list;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Holds the binding built for the included placeholder view, not that view itself.
   */
  @NonNull
  public final NoDataPlaceholderBinding noDataPlaceholderLayout;

  @NonNull
  private final FrameLayout rootView;

  private FragmentSessionsListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerWithPlaceholder, @NonNull ExpandableListView list,
      @NonNull ProgressBar loadingProgressBar,
      @NonNull NoDataPlaceholderBinding noDataPlaceholderLayout) {
    this.rootView = rootView;
    this.containerWithPlaceholder = containerWithPlaceholder;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataPlaceholderLayout = noDataPlaceholderLayout;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds the root by hand when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(2131624138, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves with id set to the child that was not found; the root-based field comes
    // first and has no lookup, so it cannot cause the throw.
    missingId: {
      // A root that is not a FrameLayout throws ClassCastException here, before any child is
      // searched.
      FrameLayout containerWithPlaceholder = (FrameLayout) rootView;

      id = R.id.list;
      ExpandableListView list = (ExpandableListView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.no_data_placeholder_layout;
      // Found as a plain View because it is handed to its own binding class rather than stored
      // directly.
      View noDataPlaceholderLayout = rootView.findViewById(id);
      if (noDataPlaceholderLayout == null) {
        break missingId;
      }
      // Runs only after the placeholder view is found; its result, not the raw view, is what the
      // constructor stores.
      NoDataPlaceholderBinding binding_noDataPlaceholderLayout =
          NoDataPlaceholderBinding.bind(noDataPlaceholderLayout);

      // Reached only when all three id lookups succeeded and the nested bind returned.
      return new FragmentSessionsListBinding((FrameLayout) rootView, containerWithPlaceholder, list,
          loadingProgressBar, binding_noDataPlaceholderLayout);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
