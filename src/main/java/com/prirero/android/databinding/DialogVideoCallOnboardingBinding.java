/*
 * Binds R.layout.dialog_video_call_onboarding, a ConstraintLayout root holding a camera preview, a
 * floating close button, two join buttons, a placeholder image and two text views. Both inflate
 * overloads inflate the layout and end in bind, which a caller may also use on its own inflated
 * root. bind requires all seven views and checks them in the order the fields are declared. It
 * either returns the single binding from the private constructor or throws NullPointerException
 * naming the first ID it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.gocab17.R;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogVideoCallOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CameraX PreviewView; this class only finds it, and nothing here connects a camera to it.
   */
  @NonNull
  public final PreviewView cameraPreview;

  /**
   * Typed as a Material FloatingActionButton, so a view with this ID of another class makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final FloatingActionButton close;

  @NonNull
  public final Button joinWithVideo;

  @NonNull
  public final Button joinWithoutVideo;

  /**
   * Found and held like the other views; this class does not decide when it or cameraPreview is
   * shown.
   */
  @NonNull
  public final ImageView noVideoPlaceholder;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogVideoCallOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull FloatingActionButton close,
      @NonNull Button joinWithVideo, @NonNull Button joinWithoutVideo,
      @NonNull ImageView noVideoPlaceholder, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.close = close;
    this.joinWithVideo = joinWithVideo;
    this.joinWithoutVideo = joinWithoutVideo;
    this.noVideoPlaceholder = noVideoPlaceholder;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout params come from parent, then attaches only when asked. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_video_call_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id always holds
    // the most recent requested ID, so the first missing view is the one named.
    missingId: {
      id = R.id.camera_preview;
      // Checked first, so a layout lacking camera_preview is reported as such even if later views
      // are also missing.
      PreviewView cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.close;
      FloatingActionButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.join_with_video;
      Button joinWithVideo = rootView.findViewById(id);
      if (joinWithVideo == null) {
        break missingId;
      }

      id = R.id.join_without_video;
      Button joinWithoutVideo = rootView.findViewById(id);
      if (joinWithoutVideo == null) {
        break missingId;
      }

      id = R.id.no_video_placeholder;
      ImageView noVideoPlaceholder = rootView.findViewById(id);
      if (noVideoPlaceholder == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is cast here.
      return new DialogVideoCallOnboardingBinding((ConstraintLayout) rootView, cameraPreview, close,
          joinWithVideo, joinWithoutVideo, noVideoPlaceholder, subtitle, title);
    }
    // For example, if join_without_video is missing, id is R.id.join_without_video and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
