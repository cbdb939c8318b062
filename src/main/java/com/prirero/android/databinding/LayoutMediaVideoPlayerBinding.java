/*
 * Binds a layout whose root is a RelativeLayout and exposes twelve children: a VideoView, a
 * ProgressBar, two ImageViews, a TextView, four FrameLayouts, a LinearLayout and two plain Views.
 * inflate builds the tree and hands it to bind, which looks up each child once, in the order of
 * the fields, and stores it in a final field. bind returns only when all twelve are found;
 * otherwise it throws and names the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class LayoutMediaVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so a view of any class under this id satisfies the lookup and no cast can
   * fail for it.
   */
  @NonNull
  public final View bufferBar;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final FrameLayout forwardControl;

  @NonNull
  public final FrameLayout playPauseRepeatControl;

  @NonNull
  public final ImageView playPauseRepeatImage;

  @NonNull
  public final VideoView playerSurface;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout replayControl;

  @NonNull
  public final FrameLayout seekbarLayout;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView timeText;

  /**
   * This is also a plain View, so callers needing a specific subclass must cast it themselves.
   */
  @NonNull
  public final View videoProgressBar;

  private LayoutMediaVideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull View bufferBar,
      @NonNull LinearLayout controlsLayout, @NonNull FrameLayout forwardControl,
      @NonNull FrameLayout playPauseRepeatControl, @NonNull ImageView playPauseRepeatImage,
      @NonNull VideoView playerSurface, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout replayControl, @NonNull FrameLayout seekbarLayout,
      @NonNull ImageView thumbnailImage, @NonNull TextView timeText,
      @NonNull View videoProgressBar) {
    this.rootView = rootView;
    this.bufferBar = bufferBar;
    this.controlsLayout = controlsLayout;
    this.forwardControl = forwardControl;
    this.playPauseRepeatControl = playPauseRepeatControl;
    this.playPauseRepeatImage = playPauseRepeatImage;
    this.playerSurface = playerSurface;
    this.progressBar = progressBar;
    this.replayControl = replayControl;
    this.seekbarLayout = seekbarLayout;
    this.thumbnailImage = thumbnailImage;
    this.timeText = timeText;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediaVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the next step, and a
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(2131624161, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediaVideoPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // For example, if only timeText and videoProgressBar are absent, the ten lookups before them
      // pass, the timeText check breaks out first, and its id is the one reported.
      id = R.id.bufferBar;
      View bufferBar = rootView.findViewById(id);
      if (bufferBar == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      LinearLayout controlsLayout = rootView.findViewById(id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.forwardControl;
      FrameLayout forwardControl = rootView.findViewById(id);
      if (forwardControl == null) {
        break missingId;
      }

      id = R.id.playPauseRepeatControl;
      FrameLayout playPauseRepeatControl = rootView.findViewById(id);
      if (playPauseRepeatControl == null) {
        break missingId;
      }

      id = R.id.playPauseRepeatImage;
      ImageView playPauseRepeatImage = rootView.findViewById(id);
      if (playPauseRepeatImage == null) {
        break missingId;
      }

      id = R.id.playerSurface;
      // If a view with this id exists but is not a VideoView, the assignment throws
      // ClassCastException instead of reaching the missing-view path.
      VideoView playerSurface = rootView.findViewById(id);
      if (playerSurface == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replayControl;
      FrameLayout replayControl = rootView.findViewById(id);
      if (replayControl == null) {
        break missingId;
      }

      id = R.id.seekbarLayout;
      FrameLayout seekbarLayout = rootView.findViewById(id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = rootView.findViewById(id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      View videoProgressBar = rootView.findViewById(id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so missing children are reported before a
      // non-RelativeLayout root would raise ClassCastException.
      return new LayoutMediaVideoPlayerBinding((RelativeLayout) rootView, bufferBar,
          controlsLayout, forwardControl, playPauseRepeatControl, playPauseRepeatImage,
          playerSurface, progressBar, replayControl, seekbarLayout, thumbnailImage, timeText,
          videoProgressBar);
    }
    // getResourceName gives the id's resource name for the message, which is easier to trace than
    // the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
