/*
 * Binds slider content made of a BlockPager and a CirclePageIndicator that are inflated straight
 * into a caller-given container. Unlike the other bindings here, inflate always needs a parent and
 * attaches to it. The binding's root is that parent rather than a view of its own. bind then finds
 * the pager and indicator anywhere under the parent, throwing a NullPointerException naming the
 * first absent id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Objects;

import views.BlockPager;

public final class BlockSliderContentBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given. After inflate, this is the parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CirclePageIndicator blockPageIndicator;

  @NonNull
  public final BlockPager blockPager;

  private BlockSliderContentBinding(@NonNull View rootView,
      @NonNull CirclePageIndicator blockPageIndicator, @NonNull BlockPager blockPager) {
    this.rootView = rootView;
    this.blockPageIndicator = blockPageIndicator;
    this.blockPager = blockPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSliderContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument LayoutInflater.inflate attaches the content to parent and returns parent.
    // The inflated views are therefore found by searching from parent in bind.
    inflater.inflate(2131624000, parent);
    return bind(parent);
  }

  @NonNull
  public static BlockSliderContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.block_page_indicator;
      CirclePageIndicator blockPageIndicator = rootView.findViewById(id);
      if (blockPageIndicator == null) {
        break missingId;
      }

      id = R.id.block_pager;
      BlockPager blockPager = rootView.findViewById(id);
      if (blockPager == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View subclass is accepted as root.
      return new BlockSliderContentBinding(rootView, blockPageIndicator, blockPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
