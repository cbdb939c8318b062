/*
 * Binds the bottom navigation layout, whose root is a BottomContainer that holds a
 * BottomNavigationView and a CoordinatorLayout used as the snackbar container. Either inflate
 * method inflates fragment_bottom_nav and delegates to bind. bind takes bottomLayoutContainer from
 * the root, then requires bottom_navigation and snackbarContainer in that order, throwing with the
 * resource name of the first one that is missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prirero.gocab17.R;

import widget.BottomContainer;

public final class FragmentBottomNavBinding {
  /**
   * Same object as bottomLayoutContainer; getRoot returns it.
   */
  @NonNull
  private final BottomContainer rootView;

  @NonNull
  public final BottomContainer bottomLayoutContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  private FragmentBottomNavBinding(@NonNull BottomContainer rootView,
      @NonNull BottomContainer bottomLayoutContainer,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull CoordinatorLayout snackbarContainer) {
    this.rootView = rootView;
    this.bottomLayoutContainer = bottomLayoutContainer;
    this.bottomNavigation = bottomNavigation;
    this.snackbarContainer = snackbarContainer;
  }

  @NonNull
  public BottomContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is left to the next lines; passing
    // true for attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomNavBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID, which is then reported.
    int id;
    missingId: {
      // This cast happens before id is first assigned, so a root of another type throws
      // ClassCastException and never reaches the missing-view error.
      BottomContainer bottomLayoutContainer = (BottomContainer) rootView;

      // id is set before each lookup; if bottom_navigation is found but snackbarContainer is not,
      // the break leaves id on snackbarContainer.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      CoordinatorLayout snackbarContainer = rootView.findViewById(id);
      if (snackbarContainer == null) {
        break missingId;
      }

      return new FragmentBottomNavBinding((BottomContainer) rootView, bottomLayoutContainer,
          bottomNavigation, snackbarContainer);
    }
    // Reports the resource name of the first missing ID; at most one of the two required views is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
