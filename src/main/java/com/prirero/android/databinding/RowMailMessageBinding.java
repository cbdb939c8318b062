/*
 * Holds typed references to the seven views of a mail-message row rooted in a RelativeLayout:
 * body, time, title and subtitle texts, an orb and an arrow image, and the mail_text LinearLayout.
 * Both inflate overloads end in bind, which searches the root for each id in turn. It constructs
 * the holder only when every lookup succeeds. A missing view ends binding with a
 * NullPointerException naming the first absent id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.gocab17.R;

public final class RowMailMessageBinding {
  private final RelativeLayout rootView;

  public final TextView body;

  public final ImageView imageArrow;

  public final ImageView imageOrb;

  /**
   * A container looked up by id like the other views, not the root itself.
   */
  public final LinearLayout mailText;

  public final TextView subtitle;

  public final TextView time;

  public final TextView title;

  private RowMailMessageBinding(RelativeLayout rootView, TextView body,
      ImageView imageArrow, ImageView imageOrb, LinearLayout mailText,
      TextView subtitle, TextView time, TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.imageArrow = imageArrow;
    this.imageOrb = imageOrb;
    this.mailText = mailText;
    this.subtitle = subtitle;
    this.time = time;
    this.title = title;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  public final RelativeLayout getTypedRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent, so the root's layout attributes are not
   * resolved against a parent.
   */
  public static RowMailMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowMailMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624361, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowMailMessageBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The seven lookups run in declaration order, body first and title last. For example, a layout
    // lacking time and title reports only time.
    missingId: {
      id = R.id.body;
      TextView body = rootView.findViewById(R.id.body);
      if (body == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = rootView.findViewById(R.id.image_arrow);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_orb;
      ImageView imageOrb = rootView.findViewById(R.id.image_orb);
      if (imageOrb == null) {
        break missingId;
      }

      id = R.id.mail_text;
      LinearLayout mailText = rootView.findViewById(R.id.mail_text);
      if (mailText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(R.id.subtitle);
      if (subtitle == null) {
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

      // The cast of the root to RelativeLayout happens only after all seven views are found.
      return new RowMailMessageBinding((RelativeLayout) rootView, body, imageArrow, imageOrb,
          mailText, subtitle, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
