/*
 * Binds a row layout with a ContainerLayout root holding an image and two text views, pax_name and
 * pax_name_img. inflate produces the views and bind checks all three children before the private
 * constructor runs. Any returned instance has only non-null fields.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.gocab17.R;

import widget.ContainerLayout;

public final class RowVideoCallPaxBinding {
  private final ContainerLayout rootView;

  public final ImageView paxImg;

  public final TextView paxName;

  public final TextView paxNameImg;

  private RowVideoCallPaxBinding(ContainerLayout rootView, ImageView paxImg,
      TextView paxName, TextView paxNameImg) {
    this.rootView = rootView;
    this.paxImg = paxImg;
    this.paxName = paxName;
    this.paxNameImg = paxNameImg;
  }

  public ContainerLayout getRoot() {
    return rootView;
  }

  public static RowVideoCallPaxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowVideoCallPaxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only supplies layout params. addView attaches the root
    // afterwards when requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_video_call_pax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches pax_img, pax_name, pax_name_img in that order. The first null exits the labeled
   * block, with id naming that view for the message.
   */
  public static RowVideoCallPaxBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.pax_img;
      ImageView paxImg = (ImageView) rootView.findViewById(id);
      if (paxImg == null) {
        break missingId;
      }

      id = R.id.pax_name;
      TextView paxName = (TextView) rootView.findViewById(id);
      if (paxName == null) {
        break missingId;
      }

      id = R.id.pax_name_img;
      // pax_name_img is a TextView despite its name; a view of another class under this ID would
      // fail this cast.
      TextView paxNameImg = (TextView) rootView.findViewById(id);
      if (paxNameImg == null) {
        break missingId;
      }

      // Built only once all three children exist; the root must be a ContainerLayout.
      return new RowVideoCallPaxBinding((ContainerLayout) rootView, paxImg, paxName, paxNameImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
