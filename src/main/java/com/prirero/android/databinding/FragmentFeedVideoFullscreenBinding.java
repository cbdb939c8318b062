/*
 * Binds a layout whose root is a FrameLayout and exposes a ProgressBar, a ControlsView and two
 * ImageViews as non-null fields. inflate inflates the layout without attaching it, adds it to the
 * parent itself when asked, then calls bind. bind checks the four ids in a fixed order and throws
 * a NullPointerException naming the first one that is missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import o.ControlsView;

public final class FragmentFeedVideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ControlsView pvFullScreen;

  /**
   * volumeOff and volumeOn are two separate required views, each under its own id; a layout
   * missing either one fails in bind.
   */
  @NonNull
  public final ImageView volumeOff;

  @NonNull
  public final ImageView volumeOn;

  private FragmentFeedVideoFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ControlsView pvFullScreen,
      @NonNull ImageView volumeOff, @NonNull ImageView volumeOn) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.pvFullScreen = pvFullScreen;
    this.volumeOff = volumeOff;
    this.volumeOn = volumeOn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; when it is true, the root is added with
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(2131624111, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedVideoFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when one returns null, the break leaves id on that
    // view; if volumeOn is the only one missing, the three earlier lookups succeed and volumeOn is
    // named.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pvFullScreen;
      // findViewById's result is cast to ControlsView. A view with this id of another class
      // throws ClassCastException instead of reaching missingId.
      ControlsView pvFullScreen = rootView.findViewById(id);
      if (pvFullScreen == null) {
        break missingId;
      }

      id = R.id.volumeOff;
      ImageView volumeOff = rootView.findViewById(id);
      if (volumeOff == null) {
        break missingId;
      }

      id = R.id.volumeOn;
      ImageView volumeOn = rootView.findViewById(id);
      if (volumeOn == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all four views are found, so a missing view is
      // reported before a wrong root type.
      return new FragmentFeedVideoFullscreenBinding((FrameLayout) rootView, progressBar,
          pvFullScreen, volumeOff, volumeOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
