/*
 * Binds a layout that needs just one child, a ControlsView, under a ContainerLayout root, using
 * the same inflate, attach and bind sequence as the neighbouring bindings.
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

public final class FragmentVirtualSessionPipBinding {
  @NonNull
  private final ContainerLayout rootView;

  @NonNull
  public final ControlsView livePlayerView;

  private FragmentVirtualSessionPipBinding(@NonNull ContainerLayout rootView, @NonNull ControlsView livePlayerView) {
    this.rootView = rootView;
    this.livePlayerView = livePlayerView;
  }

  @NonNull
  public ContainerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root comes back rather than parent; attaching, when
    // requested, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(2131624149, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    missingId: {
      // With a single required view, id can only hold live_player_view when the error message is
      // built.
      id = R.id.live_player_view;
      ControlsView livePlayerView = rootView.findViewById(id);
      if (livePlayerView == null) {
        break missingId;
      }

      // Because of the unchecked cast, this binding also requires the layout's root to be a
      // ContainerLayout.
      return new FragmentVirtualSessionPipBinding((ContainerLayout) rootView, livePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
