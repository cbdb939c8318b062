/*
 * Holds typed references to the views of an inflated filter layout whose root is a RootLayout.
 * Both inflate overloads end in bind, which looks up each required child by id and throws naming
 * the first one it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import widget.RootLayout;

public final class FragmentFilterBinding {
  @NonNull
  private final RootLayout rootView;

  /**
   * The root view itself, cast rather than looked up, so it is the same object getRoot returns.
   */
  @NonNull
  public final RootLayout filtersCL;

  @NonNull
  public final ExpandableListView filtersList;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FragmentFilterBinding(@NonNull RootLayout rootView, @NonNull RootLayout filtersCL,
      @NonNull ExpandableListView filtersList, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.filtersCL = filtersCL;
    this.filtersList = filtersList;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public RootLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(2131624112, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before a missing child is reported.
      RootLayout filtersCL = (RootLayout) rootView;

      id = R.id.filters_list;
      ExpandableListView filtersList = rootView.findViewById(id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      return new FragmentFilterBinding((RootLayout) rootView, filtersCL, filtersList,
          loadingProgressBar);
    }
    // id still holds the id of the failed lookup: if filters_list is found but loading_progressBar
    // is not, the message names loading_progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
