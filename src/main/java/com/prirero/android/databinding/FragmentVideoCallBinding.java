/*
 * Binds a layout rooted in a custom VideoCallLayout to eleven required children: a
 * ConstraintLayout Barrier, six FloatingActionButtons, a Button, a custom UserInteractionsView, a
 * RecyclerView, and an included container that is wrapped in its own RowVideoCallSingleBinding.
 * The inflate overloads pass the root to bind. bind resolves the ids in order, throws naming the
 * first missing id, and otherwise stores every result in final fields. The nested binding is
 * created partway through, so it is built before the remaining lookups run.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.gocab17.R;

import androidx.constraintlayout.widget.Barrier;
import views.UserInteractionsView;
import views.VideoCallLayout;

public final class FragmentVideoCallBinding implements ViewBinding {
  @NonNull
  private final VideoCallLayout rootView;

  @NonNull
  public final Barrier bottomButtonsBarrier;

  /**
   * Holds a binding object, not a view: the view found under R.id.container_pip is passed to
   * RowVideoCallSingleBinding.bind, and the result is stored here.
   */
  @NonNull
  public final RowVideoCallSingleBinding containerPip;

  @NonNull
  public final FloatingActionButton fabDisableCamera;

  @NonNull
  public final FloatingActionButton fabHangUp;

  @NonNull
  public final FloatingActionButton fabMute;

  @NonNull
  public final FloatingActionButton fabPaxList;

  @NonNull
  public final FloatingActionButton fabPip;

  @NonNull
  public final FloatingActionButton fabSwitchCamera;

  @NonNull
  public final Button openEmbed;

  @NonNull
  public final UserInteractionsView userInteractions;

  @NonNull
  public final RecyclerView videoCallRecyclerView;

  private FragmentVideoCallBinding(@NonNull VideoCallLayout rootView,
      @NonNull Barrier bottomButtonsBarrier,
      @NonNull RowVideoCallSingleBinding containerPip,
      @NonNull FloatingActionButton fabDisableCamera, @NonNull FloatingActionButton fabHangUp,
      @NonNull FloatingActionButton fabMute, @NonNull FloatingActionButton fabPaxList,
      @NonNull FloatingActionButton fabPip, @NonNull FloatingActionButton fabSwitchCamera,
      @NonNull Button openEmbed, @NonNull UserInteractionsView userInteractions,
      @NonNull RecyclerView videoCallRecyclerView) {
    this.rootView = rootView;
    this.bottomButtonsBarrier = bottomButtonsBarrier;
    this.containerPip = containerPip;
    this.fabDisableCamera = fabDisableCamera;
    this.fabHangUp = fabHangUp;
    this.fabMute = fabMute;
    this.fabPaxList = fabPaxList;
    this.fabPip = fabPip;
    this.fabSwitchCamera = fabSwitchCamera;
    this.openEmbed = openEmbed;
    this.userInteractions = userInteractions;
    this.videoCallRecyclerView = videoCallRecyclerView;
  }

  @Override
  @NonNull
  public VideoCallLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(2131624146, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_buttons_barrier;
      // The Barrier is a ConstraintLayout helper, yet it must still be present with this id or
      // binding fails like it would for any other view.
      Barrier bottomButtonsBarrier = rootView.findViewById(id);
      if (bottomButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.container_pip;
      // Typed as a plain View because it is only handed to the nested bind; the null check here
      // covers the container itself, not anything the nested bind needs inside it.
      View containerPip = rootView.findViewById(id);
      if (containerPip == null) {
        break missingId;
      }
      // Runs before the six button lookups, so any exception thrown by the nested bind leaves this
      // method before later missing ids could be reported, and it is not turned into the
      // missing-id message.
      RowVideoCallSingleBinding binding_containerPip = RowVideoCallSingleBinding.bind(containerPip);

      id = R.id.fab_disable_camera;
      FloatingActionButton fabDisableCamera = rootView.findViewById(id);
      if (fabDisableCamera == null) {
        break missingId;
      }

      id = R.id.fab_hang_up;
      FloatingActionButton fabHangUp = rootView.findViewById(id);
      if (fabHangUp == null) {
        break missingId;
      }

      id = R.id.fab_mute;
      FloatingActionButton fabMute = rootView.findViewById(id);
      if (fabMute == null) {
        break missingId;
      }

      id = R.id.fab_pax_list;
      FloatingActionButton fabPaxList = rootView.findViewById(id);
      if (fabPaxList == null) {
        break missingId;
      }

      id = R.id.fab_pip;
      FloatingActionButton fabPip = rootView.findViewById(id);
      if (fabPip == null) {
        break missingId;
      }

      id = R.id.fab_switch_camera;
      FloatingActionButton fabSwitchCamera = rootView.findViewById(id);
      if (fabSwitchCamera == null) {
        break missingId;
      }

      id = R.id.open_embed;
      Button openEmbed = rootView.findViewById(id);
      if (openEmbed == null) {
        break missingId;
      }

      id = R.id.user_interactions;
      UserInteractionsView userInteractions = rootView.findViewById(id);
      if (userInteractions == null) {
        break missingId;
      }

      // Last check: if only the recycler view is absent, the ten earlier lookups and the nested
      // bind succeed first, and id is R.id.video_call_recycler_view when the block is left.
      id = R.id.video_call_recycler_view;
      RecyclerView videoCallRecyclerView = rootView.findViewById(id);
      if (videoCallRecyclerView == null) {
        break missingId;
      }

      // The root must be a VideoCallLayout for this cast; the stored containerPip is the nested
      // binding, not the raw view.
      return new FragmentVideoCallBinding((VideoCallLayout) rootView, bottomButtonsBarrier,
          binding_containerPip, fabDisableCamera, fabHangUp, fabMute, fabPaxList, fabPip,
          fabSwitchCamera, openEmbed, userInteractions, videoCallRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
