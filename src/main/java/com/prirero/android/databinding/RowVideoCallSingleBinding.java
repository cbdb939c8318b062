/*
 * Binds a single video call row layout with a ContainerLayout root, holding an active frame, name
 * and short-name text views and a VideoFrame container. inflate creates the tree and passes it to
 * bind. bind finds each child by ID and constructs the instance only when all four exist,
 * otherwise it throws naming the first missing one.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirero.gocab17.R;

import widget.ContainerLayout;
import views.VideoFrame;

public final class RowVideoCallSingleBinding {
  private final ContainerLayout rootView;

  public final FrameLayout active;

  public final TextView name;

  public final TextView shortName;

  public final VideoFrame videoContainer;

  private RowVideoCallSingleBinding(ContainerLayout rootView, FrameLayout active,
      TextView name, TextView shortName, VideoFrame videoContainer) {
    this.rootView = rootView;
    this.active = active;
    this.name = name;
    this.shortName = shortName;
    this.videoContainer = videoContainer;
  }

  public ContainerLayout getRoot() {
    return rootView;
  }

  public static RowVideoCallSingleBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static RowVideoCallSingleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate addView so bind always gets
    // the inflated root.
    View root = inflater.inflate(R.layout.row_video_call_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run active, name, short_name, video_container. Since id is reassigned before each
   * search, a missing short_name, for example, is reported even if video_container is missing too.
   */
  public static RowVideoCallSingleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.active;
      FrameLayout active = (FrameLayout) rootView.findViewById(id);
      if (active == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.short_name;
      TextView shortName = (TextView) rootView.findViewById(id);
      if (shortName == null) {
        break missingId;
      }

      id = R.id.video_container;
      // The view under video_container must be a VideoFrame, or this cast throws
      // ClassCastException before any null check.
      VideoFrame videoContainer = (VideoFrame) rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root cast requires a ContainerLayout at the top of the inflated layout.
      return new RowVideoCallSingleBinding((ContainerLayout) rootView, active, name, shortName,
          videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
