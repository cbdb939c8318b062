/*
 * Binds the activity_video_call layout, whose only named view is its RootContainer root. That root
 * is exposed as videoCallContainer and through both getters. inflate builds the layout unattached,
 * adds it to the parent on request, and passes the root to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.gocab17.R;

import common.RootContainer;

public final class ActivityVideoCallBinding {
  public RootContainer getRootContainer() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }


  public final RootContainer videoCallContainer;

  private final RootContainer rootView;

  private ActivityVideoCallBinding(RootContainer rootView,
      RootContainer videoCallContainer) {
    this.rootView = rootView;
    this.videoCallContainer = videoCallContainer;
  }

  public static ActivityVideoCallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVideoCallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoCallBinding bind(View rootView) {
    // There are no children to look up, so the only checks are this null test and the cast to
    // RootContainer, which throws ClassCastException on a root of another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RootContainer videoCallContainer = (RootContainer) rootView;

    return new ActivityVideoCallBinding((RootContainer) rootView,
        videoCallContainer);
  }
}
