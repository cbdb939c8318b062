/*
 * Binds one inflated row layout whose root is a FrameLayout and exposes its background image,
 * overlay, avatar, subtitle and title as public final fields. Both inflate overloads build the
 * view tree and pass it to bind. bind is the only caller of the private constructor, so an
 * instance exists only after every required child was found. The root itself also serves as
 * profileContainer.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.gocab17.R;

import views.AvatarView;

public final class RowSpotmanNewProfileBinding {
  private final FrameLayout rootView;

  public final ImageView backgroundImage;

  public final View backgroundOverlay;

  public final AvatarView image;

  public final FrameLayout profileContainer;

  public final TextView subtitle;

  public final TextView title;

  private RowSpotmanNewProfileBinding(FrameLayout rootView,
      ImageView backgroundImage, View backgroundOverlay,
      AvatarView image, FrameLayout profileContainer,
      TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.image = image;
    this.profileContainer = profileContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a parent and is never
   * attached.
   */
  public static RowSpotmanNewProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSpotmanNewProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching is left to addView
    // below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.row_spotman_new_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSpotmanNewProfileBinding bind(View rootView) {
    int id;
    // Each step stores its ID in id before searching, so the first null breaks out here with id
    // still naming the missing view. For example, if backgroundOverlay is absent, the message
    // reports that ID and image, subtitle and title are never searched.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = (ImageView) rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.backgroundOverlay;
      View backgroundOverlay = rootView.findViewById(id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.image;
      AvatarView image = (AvatarView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // No lookup here: the root is cast and reused, so profileContainer and getRoot() return the
      // same object, and a root that is not a FrameLayout fails with ClassCastException.
      FrameLayout profileContainer = (FrameLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new RowSpotmanNewProfileBinding((FrameLayout) rootView, backgroundImage,
          backgroundOverlay, image, profileContainer, subtitle, title);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // readable ID rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
