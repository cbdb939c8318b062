/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout, with a
 * container, an image, a title and a subtitle below it. Both inflate overloads build the tree and
 * hand it to bind, which finds each child by id once and keeps it in a final field, so callers
 * reach these views without further searches. bind either returns a complete binding or throws,
 * naming the first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class InAppNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself into this field
   * instead of looking it up.
   */
  @NonNull
  public final LinearLayout inAppNotificationBottomSheet;

  @NonNull
  public final RelativeLayout inAppNotificationContainer;

  @NonNull
  public final ImageView inAppNotificationImage;

  @NonNull
  public final TextView inAppNotificationSubtitle;

  @NonNull
  public final TextView inAppNotificationTitle;

  private InAppNotificationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inAppNotificationBottomSheet,
      @NonNull RelativeLayout inAppNotificationContainer, @NonNull ImageView inAppNotificationImage,
      @NonNull TextView inAppNotificationSubtitle, @NonNull TextView inAppNotificationTitle) {
    this.rootView = rootView;
    this.inAppNotificationBottomSheet = inAppNotificationBottomSheet;
    this.inAppNotificationContainer = inAppNotificationContainer;
    this.inAppNotificationImage = inAppNotificationImage;
    this.inAppNotificationSubtitle = inAppNotificationSubtitle;
    this.inAppNotificationTitle = inAppNotificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can take layout params from it without
    // attaching the view, which is done separately below.
    View root = inflater.inflate(2131624158, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppNotificationLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing child is checked.
      LinearLayout inAppNotificationBottomSheet = (LinearLayout) rootView;

      // Lookups run in the order container, image, subtitle, title; if both image and title are
      // absent, the message names the image id because it is checked first.
      id = R.id.inAppNotificationContainer;
      RelativeLayout inAppNotificationContainer = rootView.findViewById(id);
      if (inAppNotificationContainer == null) {
        break missingId;
      }

      id = R.id.inAppNotificationImage;
      ImageView inAppNotificationImage = rootView.findViewById(id);
      if (inAppNotificationImage == null) {
        break missingId;
      }

      id = R.id.inAppNotificationSubtitle;
      TextView inAppNotificationSubtitle = rootView.findViewById(id);
      if (inAppNotificationSubtitle == null) {
        break missingId;
      }

      id = R.id.inAppNotificationTitle;
      TextView inAppNotificationTitle = rootView.findViewById(id);
      if (inAppNotificationTitle == null) {
        break missingId;
      }

      return new InAppNotificationLayoutBinding((LinearLayout) rootView,
          inAppNotificationBottomSheet, inAppNotificationContainer, inAppNotificationImage,
          inAppNotificationSubtitle, inAppNotificationTitle);
    }
    // The numeric id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
