/*
 * Binds a layout whose root is a CoordinatorLayout to a camera frame, a progress bar, a ViewPager
 * and a custom tab strip, either by inflating the layout or by wrapping an existing tree. bind
 * searches the four children by id in a fixed order, throws with the resource name of the first
 * one missing, and casts the root only once all four are found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.prirero.gocab17.R;

import widget.TabsView;

public final class FragmentScannerNavBinding {
  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabsView tabs;

  /**
   * Typed as CoordinatorLayout; bind's cast requires the root of the tree to be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  private FragmentScannerNavBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout cameraContainer, @NonNull ProgressBar loadingProgressBar,
      @NonNull ViewPager pager, @NonNull TabsView tabs) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.loadingProgressBar = loadingProgressBar;
    this.pager = pager;
    this.tabs = tabs;
  }

  /**
   * Same object as getRootLayout, widened to View.
   */
  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final CoordinatorLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches below only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(2131624136, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id naming it; for example, with the pager missing, id
    // is R.id.pager and tabs is never searched.
    missingId: {
      id = R.id.cameraContainer;
      FrameLayout cameraContainer = (FrameLayout) rootView.findViewById(id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      // TabsView is a custom widget; a view with this id of another type throws
      // ClassCastException.
      TabsView tabs = (TabsView) rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException, after every
      // child lookup has succeeded.
      return new FragmentScannerNavBinding((CoordinatorLayout) rootView, cameraContainer,
          loadingProgressBar, pager, tabs);
    }
    // Builds the message from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
