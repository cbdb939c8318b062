/*
 * Binds a meeting card: a BlockCardView root containing title, date, time and location rows, each
 * a LinearLayout with an icon and text, plus a status icon and left, right and details containers.
 * inflate creates the tree and passes it to bind. bind looks up sixteen children by id in a fixed
 * order and returns a binding with every field set, or throws a NullPointerException naming the
 * first id absent. The root card is stored twice, as rootView for getRoot and as rootCardView, and
 * both refer to the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import views.BlockCardView;

public final class BlockMeetingBinding implements ViewBinding {
  /**
   * Same object as rootCardView. It is kept private and returned through getRoot to satisfy
   * ViewBinding.
   */
  @NonNull
  private final BlockCardView rootView;

  @NonNull
  public final LinearLayout blockMeetingLayout;

  @NonNull
  public final ImageView dateImageView;

  @NonNull
  public final LinearLayout dateLinearLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout detailsLinearLayout;

  @NonNull
  public final LinearLayout leftLinearLayout;

  @NonNull
  public final ImageView locationImageView;

  @NonNull
  public final LinearLayout locationLinearLayout;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final LinearLayout rightLinearLayout;

  /**
   * Not looked up by id: bind assigns the root itself here, so this never differs from getRoot().
   */
  @NonNull
  public final BlockCardView rootCardView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final ImageView timeImageView;

  @NonNull
  public final LinearLayout timeLinearLayout;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final LinearLayout titleLinearLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Every argument reaches here only after bind's null checks, which is why the constructor
   * performs no checks of its own.
   */
  private BlockMeetingBinding(@NonNull BlockCardView rootView,
      @NonNull LinearLayout blockMeetingLayout, @NonNull ImageView dateImageView,
      @NonNull LinearLayout dateLinearLayout, @NonNull TextView dateTextView,
      @NonNull LinearLayout detailsLinearLayout, @NonNull LinearLayout leftLinearLayout,
      @NonNull ImageView locationImageView, @NonNull LinearLayout locationLinearLayout,
      @NonNull TextView locationTextView, @NonNull LinearLayout rightLinearLayout,
      @NonNull BlockCardView rootCardView, @NonNull ImageView statusImageView,
      @NonNull ImageView timeImageView, @NonNull LinearLayout timeLinearLayout,
      @NonNull TextView timeTextView, @NonNull LinearLayout titleLinearLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.blockMeetingLayout = blockMeetingLayout;
    this.dateImageView = dateImageView;
    this.dateLinearLayout = dateLinearLayout;
    this.dateTextView = dateTextView;
    this.detailsLinearLayout = detailsLinearLayout;
    this.leftLinearLayout = leftLinearLayout;
    this.locationImageView = locationImageView;
    this.locationLinearLayout = locationLinearLayout;
    this.locationTextView = locationTextView;
    this.rightLinearLayout = rightLinearLayout;
    this.rootCardView = rootCardView;
    this.statusImageView = statusImageView;
    this.timeImageView = timeImageView;
    this.timeLinearLayout = timeLinearLayout;
    this.timeTextView = timeTextView;
    this.titleLinearLayout = titleLinearLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public BlockCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the card itself. With true, LayoutInflater would return
    // parent, and the BlockCardView cast in bind would fail.
    View root = inflater.inflate(2131623994, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockMeetingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The first null ends the block and later ids are never checked. For example, with both
      // dateTextView and timeTextView missing, the message names only dateTextView.
      id = R.id.blockMeetingLayout;
      LinearLayout blockMeetingLayout = rootView.findViewById(id);
      if (blockMeetingLayout == null) {
        break missingId;
      }

      id = R.id.dateImageView;
      ImageView dateImageView = rootView.findViewById(id);
      if (dateImageView == null) {
        break missingId;
      }

      id = R.id.dateLinearLayout;
      LinearLayout dateLinearLayout = rootView.findViewById(id);
      if (dateLinearLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.detailsLinearLayout;
      LinearLayout detailsLinearLayout = rootView.findViewById(id);
      if (detailsLinearLayout == null) {
        break missingId;
      }

      id = R.id.leftLinearLayout;
      LinearLayout leftLinearLayout = rootView.findViewById(id);
      if (leftLinearLayout == null) {
        break missingId;
      }

      id = R.id.locationImageView;
      ImageView locationImageView = rootView.findViewById(id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.locationLinearLayout;
      LinearLayout locationLinearLayout = rootView.findViewById(id);
      if (locationLinearLayout == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = rootView.findViewById(id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout = rootView.findViewById(id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      // The root is cast only after ten lookups have succeeded. A missing child among those ten is
      // therefore reported before a root that is not a BlockCardView raises ClassCastException.
      BlockCardView rootCardView = (BlockCardView) rootView;

      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth inside the card.
      id = R.id.statusImageView;
      ImageView statusImageView = rootView.findViewById(id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.timeImageView;
      ImageView timeImageView = rootView.findViewById(id);
      if (timeImageView == null) {
        break missingId;
      }

      id = R.id.timeLinearLayout;
      LinearLayout timeLinearLayout = rootView.findViewById(id);
      if (timeLinearLayout == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleLinearLayout;
      LinearLayout titleLinearLayout = rootView.findViewById(id);
      if (titleLinearLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, yielding the same object passed as
      // rootCardView.
      return new BlockMeetingBinding((BlockCardView) rootView, blockMeetingLayout, dateImageView,
          dateLinearLayout, dateTextView, detailsLinearLayout, leftLinearLayout, locationImageView,
          locationLinearLayout, locationTextView, rightLinearLayout, rootCardView, statusImageView,
          timeImageView, timeLinearLayout, timeTextView, titleLinearLayout, titleTextView);
    }
    // Reached only through a break. id then holds the last value assigned, which is the id whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
