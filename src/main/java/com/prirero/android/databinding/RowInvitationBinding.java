/*
 * Holds the two TextViews, actcode and name, of an invitation row whose root is a LinearLayout.
 * inflate creates the row from a fixed layout and defers to bind. bind finds both views by id and
 * returns the holder, or throws a NullPointerException naming the missing one.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.gocab17.R;

public final class RowInvitationBinding {
  private final LinearLayout rootView;

  public final TextView actcode;

  public final TextView name;

  private RowInvitationBinding(LinearLayout rootView, TextView actcode,
      TextView name) {
    this.rootView = rootView;
    this.actcode = actcode;
    this.name = name;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  /**
   * Returns the root with its concrete LinearLayout type, while getRoot returns the same object as
   * a plain View.
   */
  public final LinearLayout getTypedRoot() {
    return rootView;
  }

  public static RowInvitationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowInvitationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624359, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowInvitationBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // actcode is checked before name, so if both are missing only actcode appears in the message.
    missingId: {
      id = R.id.actcode;
      TextView actcode = rootView.findViewById(R.id.actcode);
      if (actcode == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // passed.
      return new RowInvitationBinding((LinearLayout) rootView, actcode, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
