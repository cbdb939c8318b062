/*
 * Binds one list row: a RelativeLayout root holding a title, a subtitle, a BlockImageView on the
 * right and a plain view used as a coloured side tag. Both inflate overloads produce the root view
 * and hand it to bind. bind resolves the four children in a fixed order and either returns a
 * binding with all of them set or throws, naming the first id it could not find. Fields are final
 * and set once, so a binding stays tied to the view tree it was created from.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import views.BlockImageView;

public final class BlockListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlockImageView blockRightImage;

  @NonNull
  public final TextView blockSubtitle;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final View colouredSideTag;

  private BlockListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull BlockImageView blockRightImage, @NonNull TextView blockSubtitle,
      @NonNull TextView blockTitle, @NonNull View colouredSideTag) {
    this.rootView = rootView;
    this.blockRightImage = blockRightImage;
    this.blockSubtitle = blockSubtitle;
    this.blockTitle = blockTitle;
    this.colouredSideTag = colouredSideTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the row itself, not the parent. Adding
    // the row to parent afterwards keeps bind working on the row rather than on the container.
    View root = inflater.inflate(2131623992, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockListRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id the error reports. If both block_title and
      // coloured_side_tag are missing, only block_title is named, because the block exits at the
      // first null.
      id = R.id.block_right_image;
      BlockImageView blockRightImage = rootView.findViewById(id);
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

      id = R.id.coloured_side_tag;
      // Typed as View, so any view class carrying this id satisfies the check.
      View colouredSideTag = rootView.findViewById(id);
      if (colouredSideTag == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new BlockListRowBinding((RelativeLayout) rootView, blockRightImage, blockSubtitle,
          blockTitle, colouredSideTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
