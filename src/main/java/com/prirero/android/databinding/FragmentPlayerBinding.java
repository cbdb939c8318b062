/*
 * Binds a layout rooted at a ContainerView to typed fields for two buttons, a ClapsView, a
 * ControlsView, a Toolbar and a TextView. Both inflate overloads end in bind, which finds each
 * view by id under the root and throws a NullPointerException naming the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.prirero.gocab17.R;

import app.ClapsView;
import views.ContainerView;
import o.ControlsView;

public final class FragmentPlayerBinding {
  /**
   * bind casts the root to ContainerView, so any other root type throws ClassCastException; no
   * other field refers to the root.
   */
  @NonNull
  private final ContainerView rootView;

  @NonNull
  public final Button buttonMutePlayer;

  @NonNull
  public final ClapsView clappingView;

  @NonNull
  public final ControlsView playerView;

  @NonNull
  public final Button tapToUnmute;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView whoIsWatchingTv;

  /**
   * Called only from bind. buttonMutePlayer and tapToUnmute are both Buttons, so their argument
   * order decides which field gets which view.
   */
  private FragmentPlayerBinding(@NonNull ContainerView rootView, @NonNull Button buttonMutePlayer,
      @NonNull ClapsView clappingView, @NonNull ControlsView playerView,
      @NonNull Button tapToUnmute, @NonNull Toolbar toolbar, @NonNull TextView whoIsWatchingTv) {
    this.rootView = rootView;
    this.buttonMutePlayer = buttonMutePlayer;
    this.clappingView = clappingView;
    this.playerView = playerView;
    this.tapToUnmute = tapToUnmute;
    this.toolbar = toolbar;
    this.whoIsWatchingTv = whoIsWatchingTv;
  }

  @NonNull
  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final ContainerView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's ContainerView root rather
    // than parent. A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(2131624128, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves the id of the first view not found. If the
    // toolbar is missing, id is R.id.toolbar and who_is_watching_tv is never searched.
    missingId: {
      id = R.id.button_mute_player;
      Button buttonMutePlayer = rootView.findViewById(id);
      if (buttonMutePlayer == null) {
        break missingId;
      }

      id = R.id.clapping_view;
      ClapsView clappingView = rootView.findViewById(id);
      if (clappingView == null) {
        break missingId;
      }

      id = R.id.player_view;
      ControlsView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tap_to_unmute;
      Button tapToUnmute = rootView.findViewById(id);
      if (tapToUnmute == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.who_is_watching_tv;
      TextView whoIsWatchingTv = rootView.findViewById(id);
      if (whoIsWatchingTv == null) {
        break missingId;
      }

      return new FragmentPlayerBinding((ContainerView) rootView, buttonMutePlayer, clappingView,
          playerView, tapToUnmute, toolbar, whoIsWatchingTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
