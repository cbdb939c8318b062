/*
 * Holds the views of a message row: a RowView root containing body, time and title texts, an orb
 * image and an AvatarView for the sender. inflate builds the row from a fixed layout, optionally
 * attaches it, and hands it to bind. bind resolves the five views by id in a fixed sequence and
 * returns the holder. It stops at the first missing view with a NullPointerException naming it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.gocab17.R;

import views.AvatarView;
import views.RowView;

public final class RowMessageBinding {
  private final RowView rootView;

  public final TextView body;

  public final ImageView imageOrb;

  /**
   * Typed as AvatarView, so the view under image_sender must be that class.
   */
  public final AvatarView imageSender;

  public final TextView time;

  public final TextView title;

  private RowMessageBinding(RowView rootView, TextView body,
      ImageView imageOrb, AvatarView imageSender, TextView time,
      TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.imageOrb = imageOrb;
    this.imageSender = imageSender;
    this.time = time;
    this.title = title;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  public final RowView getTypedRoot() {
    return rootView;
  }

  public static RowMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624363, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowMessageBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = rootView.findViewById(R.id.body);
      if (body == null) {
        break missingId;
      }

      id = R.id.image_orb;
      ImageView imageOrb = rootView.findViewById(R.id.image_orb);
      if (imageOrb == null) {
        break missingId;
      }

      id = R.id.image_sender;
      // findViewById's result is cast to the variable's declared type. A view with this id but of
      // another class throws ClassCastException here rather than the missing-view exception.
      AvatarView imageSender = rootView.findViewById(R.id.image_sender);
      if (imageSender == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root cast to RowView happens last, after every lookup has passed.
      return new RowMessageBinding((RowView) rootView, body, imageOrb, imageSender, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
