/*
 * Binds a row layout under a ContainerLayout root holding body, subtitle and title text views and
 * an image. inflate creates the views and passes the root to bind. bind finds each child by ID and
 * constructs the instance only when all four exist, otherwise it throws naming the first missing
 * ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.gocab17.R;

import widget.ContainerLayout;

public final class RowTextApiBinding {
  private final ContainerLayout rootView;

  public final TextView body;

  public final ImageView imagePlace;

  public final TextView subtitle;

  public final TextView title;

  private RowTextApiBinding(ContainerLayout rootView, TextView body,
      ImageView imagePlace, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.imagePlace = imagePlace;
    this.subtitle = subtitle;
    this.title = title;
  }

  public ContainerLayout getRoot() {
    return rootView;
  }

  public static RowTextApiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowTextApiBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attachment is done afterwards by addView when
    // requested.
    View root = inflater.inflate(R.layout.row_text_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run body, image_place, subtitle, title. Because id is overwritten before each search,
   * the ID reported on failure is always the first one that returned null.
   */
  public static RowTextApiBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      TextView body = (TextView) rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      // The resource ID uses an underscore while the field is camel-case; the failure message
      // reports the resource name, not the field name.
      id = R.id.image_place;
      ImageView imagePlace = (ImageView) rootView.findViewById(id);
      if (imagePlace == null) {
        break missingId;
      }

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

      // Only reached when all four lookups succeeded; the root cast requires a ContainerLayout at
      // the top of the layout.
      return new RowTextApiBinding((ContainerLayout) rootView, body, imagePlace, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
