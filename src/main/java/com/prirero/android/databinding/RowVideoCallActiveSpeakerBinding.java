/*
 * Binds a video call row layout under a ContainerLayout root with a main area and a top area. Each
 * area has a container, a name and a short-name text view. It also exposes an embedded label, a
 * top_active frame and a VideoFrame wrapping the top container. inflate builds the tree and passes
 * it to bind, which searches all nine children and calls the private constructor only if none is
 * missing. So every public field of an instance is non-null, and getRoot() returns the root passed
 * to bind.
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

public final class RowVideoCallActiveSpeakerBinding {
  private final ContainerLayout rootView;

  public final TextView embeddedLabel;

  public final FrameLayout mainContainer;

  public final TextView mainName;

  public final TextView mainShortName;

  public final FrameLayout topActive;

  public final FrameLayout topContainer;

  public final TextView topName;

  public final TextView topShortName;

  /**
   * Typed as VideoFrame, so the view under wrap_top_container must be that class or bind fails at
   * the cast.
   */
  public final VideoFrame wrapTopContainer;

  private RowVideoCallActiveSpeakerBinding(ContainerLayout rootView,
      TextView embeddedLabel, FrameLayout mainContainer,
      TextView mainName, TextView mainShortName, FrameLayout topActive,
      FrameLayout topContainer, TextView topName, TextView topShortName,
      VideoFrame wrapTopContainer) {
    this.rootView = rootView;
    this.embeddedLabel = embeddedLabel;
    this.mainContainer = mainContainer;
    this.mainName = mainName;
    this.mainShortName = mainShortName;
    this.topActive = topActive;
    this.topContainer = topContainer;
    this.topName = topName;
    this.topShortName = topShortName;
    this.wrapTopContainer = wrapTopContainer;
  }

  public ContainerLayout getRoot() {
    return rootView;
  }

  public static RowVideoCallActiveSpeakerBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the caller must attach getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  public static RowVideoCallActiveSpeakerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params without attaching. A true attachToParent
    // then adds the root explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_video_call_active_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups run in a fixed order from embedded_label to wrap_top_container. Each sets id
   * before searching, so a null at any step leaves id naming that view. For example, if
   * top_container is missing, the exception names it, and top_name, top_short_name and
   * wrap_top_container are skipped.
   */
  public static RowVideoCallActiveSpeakerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.embedded_label;
      TextView embeddedLabel = (TextView) rootView.findViewById(id);
      if (embeddedLabel == null) {
        break missingId;
      }

      id = R.id.main_container;
      // The main and top containers and top_active are cast to FrameLayout. A view of another
      // class under these IDs throws ClassCastException, not the missing-view exception.
      FrameLayout mainContainer = (FrameLayout) rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_name;
      TextView mainName = (TextView) rootView.findViewById(id);
      if (mainName == null) {
        break missingId;
      }

      id = R.id.main_short_name;
      TextView mainShortName = (TextView) rootView.findViewById(id);
      if (mainShortName == null) {
        break missingId;
      }

      id = R.id.top_active;
      FrameLayout topActive = (FrameLayout) rootView.findViewById(id);
      if (topActive == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = (FrameLayout) rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_name;
      TextView topName = (TextView) rootView.findViewById(id);
      if (topName == null) {
        break missingId;
      }

      id = R.id.top_short_name;
      TextView topShortName = (TextView) rootView.findViewById(id);
      if (topShortName == null) {
        break missingId;
      }

      id = R.id.wrap_top_container;
      VideoFrame wrapTopContainer = (VideoFrame) rootView.findViewById(id);
      if (wrapTopContainer == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ContainerLayout.
      return new RowVideoCallActiveSpeakerBinding((ContainerLayout) rootView, embeddedLabel,
          mainContainer, mainName, mainShortName, topActive, topContainer, topName, topShortName,
          wrapTopContainer);
    }
    // Reached only through a break; the numeric ID is turned into its resource name so the failure
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
