/*
 * Binds the activity_prirero layout to typed fields. Its ActivityRoot root doubles as
 * activityContainer, and it has three required children plus a watermark view. inflate builds the
 * layout unattached, adds it to the parent only when asked, and passes the root to bind. bind
 * checks each child in a fixed order and throws a NullPointerException that names the first
 * missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.prirero.gocab17.R;

import common.ActivityRoot;
import common.RootContainer;

/**
 * Typed references to the views of activity_prirero, with the watermark held as a nested binding.
 */
public final class ActivityPrireroBinding {
  /**
   * Returns the same object as getRoot, typed as ActivityRoot.
   */
  public ActivityRoot getRootActivityRoot() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }


  public final ActivityRoot activityContainer;
  public final FragmentContainerView flBottomNavigation;
  public final CoordinatorLayout inAppNotificationCoordinatorLayout;
  public final RootContainer mainConstraintLayout;
  public final WatermarkBinding watermark;

  private final ActivityRoot rootView;

  private ActivityPrireroBinding(ActivityRoot rootView, ActivityRoot activityContainer,
      FragmentContainerView flBottomNavigation,
      CoordinatorLayout inAppNotificationCoordinatorLayout,
      RootContainer mainConstraintLayout, WatermarkBinding watermark) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.flBottomNavigation = flBottomNavigation;
    this.inAppNotificationCoordinatorLayout = inAppNotificationCoordinatorLayout;
    this.mainConstraintLayout = mainConstraintLayout;
    this.watermark = watermark;
  }

  public static ActivityPrireroBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPrireroBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the view passed to bind is always the layout root.
    View root = inflater.inflate(R.layout.activity_prirero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPrireroBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // activityContainer is the root itself. A root of another type fails here with
      // ClassCastException, before any id is checked.
      ActivityRoot activityContainer = (ActivityRoot) rootView;

      id = R.id.flBottomNavigation;
      FragmentContainerView flBottomNavigation = rootView.findViewById(id);
      if (flBottomNavigation == null) {
        break missingId;
      }

      id = R.id.inAppNotificationCoordinatorLayout;
      CoordinatorLayout inAppNotificationCoordinatorLayout = rootView.findViewById(id);
      if (inAppNotificationCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.main_constraint_layout;
      RootContainer mainConstraintLayout = rootView.findViewById(id);
      if (mainConstraintLayout == null) {
        break missingId;
      }

      id = R.id.watermark;
      // The watermark is fetched as a plain View, because its own children are resolved by
      // WatermarkBinding.bind. This method checks only that the watermark view itself exists.
      View watermark = rootView.findViewById(id);
      if (watermark == null) {
        break missingId;
      }
      WatermarkBinding binding_watermark = WatermarkBinding.bind(watermark);

      return new ActivityPrireroBinding((ActivityRoot) rootView, activityContainer,
          flBottomNavigation, inAppNotificationCoordinatorLayout, mainConstraintLayout,
          binding_watermark);
    }
    // id still holds the last id that was tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
