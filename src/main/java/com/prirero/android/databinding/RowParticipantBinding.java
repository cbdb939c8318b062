/*
 * Gives typed access to a participant row: a RowView root with an image, a name text and a
 * subtitle text. inflate builds it from a fixed layout and passes the root to bind. bind looks up
 * participant_image, participant_name and subtitle in that order and creates the holder only if
 * all exist. The first missing id is named in a NullPointerException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.gocab17.R;

import views.RowView;

public final class RowParticipantBinding {
  private final RowView rootView;

  /**
   * Declared as a plain ImageView, so any ImageView subclass under participant_image is accepted.
   */
  public final ImageView participantImage;

  public final TextView participantName;

  public final TextView subtitle;

  private RowParticipantBinding(RowView rootView, ImageView participantImage,
      TextView participantName, TextView subtitle) {
    this.rootView = rootView;
    this.participantImage = participantImage;
    this.participantName = participantName;
    this.subtitle = subtitle;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  public final RowView getTypedRoot() {
    return rootView;
  }

  public static RowParticipantBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowParticipantBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624365, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowParticipantBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // For example, a layout lacking participant_name and subtitle fails on participant_name,
    // because it is checked second and subtitle third.
    missingId: {
      id = R.id.participant_image;
      ImageView participantImage = rootView.findViewById(R.id.participant_image);
      if (participantImage == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView participantName = rootView.findViewById(R.id.participant_name);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      return new RowParticipantBinding((RowView) rootView, participantImage, participantName,
          subtitle);
    }
    // Runs only after a break, when id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
