/*
 * Holds typed references to a list navigation layout under a RootLayout root: a button container,
 * a fast scroller, a RecyclerView, a progress bar, a toolbar frame and a nested header-filters
 * binding. bind looks each one up in order and builds the binding only when all are present. The
 * header-filters view is passed to HeaderFiltersBinding.bind and stored as that binding rather
 * than as a view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.gocab17.R;

import views.ButtonContainerView;
import o.FastScrollerView;
import widget.RootLayout;

public final class FragmentListNavBinding {
  @NonNull
  private final RootLayout rootView;

  @NonNull
  public final ButtonContainerView buttonContainer;

  @NonNull
  public final FastScrollerView fastScroller;

  /**
   * A nested binding, not a view, built from the header_filters_container child during bind.
   */
  @NonNull
  public final HeaderFiltersBinding headerFiltersContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final FrameLayout toolbar;

  private FragmentListNavBinding(@NonNull RootLayout rootView,
      @NonNull ButtonContainerView buttonContainer, @NonNull FastScrollerView fastScroller,
      @NonNull HeaderFiltersBinding headerFiltersContainer, @NonNull RecyclerView list,
      @NonNull ProgressBar loadingProgressBar, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.fastScroller = fastScroller;
    this.headerFiltersContainer = headerFiltersContainer;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public RootLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind needs.
    // The parent only shapes layout params.
    View root = inflater.inflate(2131624115, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_container;
      ButtonContainerView buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.fast_scroller;
      FastScrollerView fastScroller = rootView.findViewById(id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.header_filters_container;
      // Looked up as a plain View and null-checked here, before the nested bind below receives it.
      View headerFiltersContainer = rootView.findViewById(id);
      if (headerFiltersContainer == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the lookups, so it runs before list,
      // loading_progressBar and toolbar are checked.
      HeaderFiltersBinding binding_headerFiltersContainer = HeaderFiltersBinding.bind(headerFiltersContainer);

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar slot is a FrameLayout, not a Toolbar widget.
      FrameLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentListNavBinding((RootLayout) rootView, buttonContainer, fastScroller,
          binding_headerFiltersContainer, list, loadingProgressBar, toolbar);
    }
    // id holds whichever lookup failed. For example, with button_container and fast_scroller found
    // but header_filters_container absent, the message names header_filters_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
