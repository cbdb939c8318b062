/*
 * Binds a layout with a ContainerLayout root and the same two required children as
 * FragmentVirtualSessionLandBinding, but from its own layout resource. Callers get both children
 * through final fields once bind succeeds, and bind throws with the missing id's name otherwise.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import widget.ContainerLayout;
import o.ControlsView;

public final class FragmentVirtualSessionPortraitBinding {
  @NonNull
  private final ContainerLayout rootView;

  @NonNull
  public final ContainerLayout interactiveContainer;

  @NonNull
  public final ControlsView livePlayerView;

  private FragmentVirtualSessionPortraitBinding(@NonNull ContainerLayout rootView,
      @NonNull ContainerLayout interactiveContainer, @NonNull ControlsView livePlayerView) {
    this.rootView = rootView;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
  }

  @NonNull
  public ContainerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSessionPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached and without layout
    // params generated by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624150, parent, false);
    // Attaching here instead of inside inflate keeps the returned view as the layout root; a null
    // parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionPortraitBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the view that was not found;
      // this view is checked first, so it is the one reported when both are missing.
      id = R.id.interactive_container;
      ContainerLayout interactiveContainer = rootView.findViewById(id);
      if (interactiveContainer == null) {
        break missingId;
      }

      id = R.id.live_player_view;
      ControlsView livePlayerView = rootView.findViewById(id);
      if (livePlayerView == null) {
        break missingId;
      }

      return new FragmentVirtualSessionPortraitBinding((ContainerLayout) rootView, interactiveContainer,
          livePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
