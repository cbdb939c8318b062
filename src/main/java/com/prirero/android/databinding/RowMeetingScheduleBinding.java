/*
 * Binds a meeting-schedule row, a RelativeLayout holding a line image and a time text, to typed
 * fields. inflate creates the row from a fixed layout and passes it to bind, which resolves both
 * views by id. If either is absent, bind throws a NullPointerException whose message carries the
 * missing id's resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.gocab17.R;

public final class RowMeetingScheduleBinding {
  private final RelativeLayout rootView;

  public final ImageView line;

  public final TextView time;

  private RowMeetingScheduleBinding(RelativeLayout rootView, ImageView line,
      TextView time) {
    this.rootView = rootView;
    this.line = line;
    this.time = time;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  public final RelativeLayout getTypedRoot() {
    return rootView;
  }

  public static RowMeetingScheduleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowMeetingScheduleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the row root is returned. With attachToParent true, the row
    // is added to parent manually.
    View root = inflater.inflate(2131624362, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowMeetingScheduleBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // line is looked up before time, so it is the one named when both are missing.
    missingId: {
      id = R.id.line;
      ImageView line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      return new RowMeetingScheduleBinding((RelativeLayout) rootView, line, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
