/*
 * Binds nine descendants of a ConstraintLayout root, covering text views, images, a plain View, a
 * Barrier and a LinearLayout. It is used both on its own through inflate and as the nested content
 * of BlockTextElevatedBinding. bind checks each ID in declaration order and throws at the first
 * missing one. When all are present, it casts the root and builds an immutable holder.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class BlockTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blockBody;

  @NonNull
  public final AppCompatImageView blockLeftImage;

  @NonNull
  public final AppCompatImageView blockRightImage;

  @NonNull
  public final TextView blockSubtitle;

  @NonNull
  public final TextView blockTitle;

  /**
   * Typed as a plain ImageView, unlike the two side images, which are looked up as
   * AppCompatImageView.
   */
  @NonNull
  public final ImageView blockTitleImage;

  /**
   * Held as a plain View, so its lookup accepts any view type carrying the coloured_side_tag ID.
   */
  @NonNull
  public final View colouredSideTag;

  /**
   * A ConstraintLayout helper that has no content of its own, yet bind still requires it to be
   * present.
   */
  @NonNull
  public final Barrier leftBarrier;

  @NonNull
  public final LinearLayout llTexts;

  private BlockTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blockBody,
      @NonNull AppCompatImageView blockLeftImage, @NonNull AppCompatImageView blockRightImage,
      @NonNull TextView blockSubtitle, @NonNull TextView blockTitle,
      @NonNull ImageView blockTitleImage, @NonNull View colouredSideTag,
      @NonNull Barrier leftBarrier, @NonNull LinearLayout llTexts) {
    this.rootView = rootView;
    this.blockBody = blockBody;
    this.blockLeftImage = blockLeftImage;
    this.blockRightImage = blockRightImage;
    this.blockSubtitle = blockSubtitle;
    this.blockTitle = blockTitle;
    this.blockTitleImage = blockTitleImage;
    this.colouredSideTag = colouredSideTag;
    this.leftBarrier = leftBarrier;
    this.llTexts = llTexts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the inflated root, which bind needs for its
    // final cast.
    View root = inflater.inflate(2131624004, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * BlockTextElevatedBinding also calls this for its nested content view, so a missing ID here
   * surfaces through that binding too. The root must be a ConstraintLayout or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static BlockTextBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by ID.
    int id;
    // The layout IDs are snake_case, while the fields are camelCase. A failure therefore reports
    // the resource name, for example block_body, not the field name blockBody.
    missingId: {
      id = R.id.block_body;
      TextView blockBody = rootView.findViewById(id);
      if (blockBody == null) {
        break missingId;
      }

      id = R.id.block_left_image;
      AppCompatImageView blockLeftImage = rootView.findViewById(id);
      if (blockLeftImage == null) {
        break missingId;
      }

      id = R.id.block_right_image;
      AppCompatImageView blockRightImage = rootView.findViewById(id);
      if (blockRightImage == null) {
        break missingId;
      }

      id = R.id.block_subtitle;
      TextView blockSubtitle = rootView.findViewById(id);
      if (blockSubtitle == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = rootView.findViewById(id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.block_title_image;
      ImageView blockTitleImage = rootView.findViewById(id);
      if (blockTitleImage == null) {
        break missingId;
      }

      id = R.id.coloured_side_tag;
      // This lookup can only fail by absence, never by type, because the target type is View.
      View colouredSideTag = rootView.findViewById(id);
      if (colouredSideTag == null) {
        break missingId;
      }

      id = R.id.left_barrier;
      Barrier leftBarrier = rootView.findViewById(id);
      if (leftBarrier == null) {
        break missingId;
      }

      id = R.id.llTexts;
      LinearLayout llTexts = rootView.findViewById(id);
      if (llTexts == null) {
        break missingId;
      }

      return new BlockTextBinding((ConstraintLayout) rootView, blockBody, blockLeftImage,
          blockRightImage, blockSubtitle, blockTitle, blockTitleImage, colouredSideTag, leftBarrier,
          llTexts);
    }
    // Uses the id from the step that broke out to build a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
