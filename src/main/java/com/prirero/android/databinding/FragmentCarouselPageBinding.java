/*
 * Binds one carousel page layout: a LinearLayout root with three caption TextViews, a title and a
 * CarouselImage. The inflate methods inflate fragment_carousel_page and pass the root to bind,
 * which looks up the five views in a fixed order, throws with the resource name of the first one
 * it cannot find, and otherwise returns an instance holding all of them.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import widget.CarouselImage;

public final class FragmentCarouselPageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captionBottom;

  @NonNull
  public final TextView captionGolden;

  @NonNull
  public final TextView captionTop;

  @NonNull
  public final CarouselImage image;

  @NonNull
  public final TextView title;

  private FragmentCarouselPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView captionBottom, @NonNull TextView captionGolden,
      @NonNull TextView captionTop, @NonNull CarouselImage image, @NonNull TextView title) {
    this.rootView = rootView;
    this.captionBottom = captionBottom;
    this.captionGolden = captionGolden;
    this.captionTop = captionTop;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarouselPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarouselPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the parent only shapes layout params;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_carousel_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarouselPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID, which is then reported.
    int id;
    missingId: {
      // id is updated before each lookup so that breaking on a null keeps the ID of the missing
      // view; a page layout without title passes all three captions and image and then reports
      // title.
      id = R.id.caption_bottom;
      TextView captionBottom = rootView.findViewById(id);
      if (captionBottom == null) {
        break missingId;
      }

      id = R.id.caption_golden;
      TextView captionGolden = rootView.findViewById(id);
      if (captionGolden == null) {
        break missingId;
      }

      id = R.id.caption_top;
      TextView captionTop = rootView.findViewById(id);
      if (captionTop == null) {
        break missingId;
      }

      id = R.id.image;
      CarouselImage image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException on this cast.
      return new FragmentCarouselPageBinding((LinearLayout) rootView, captionBottom, captionGolden,
          captionTop, image, title);
    }
    // Resolves the first missing view's ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
