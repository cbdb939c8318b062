/*
 * Binds the collapsing-header blocks list layout, whose root is a CoordinatorLayout holding the
 * app bar, a header image, a button and a RecyclerView inside a SwipeRefreshLayout. The inflate
 * methods inflate fragment_blocks_list_nav and delegate to bind. bind requires six views by ID and
 * throws for the first one it cannot find; it takes the seventh, blocksCoordinatorLayout, from the
 * root itself. The resulting instance only stores the views and exposes the root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.prirero.gocab17.R;

import widget.CollapsingLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FragmentBlocksListNavBinding {
  /**
   * Root of the tree; the same object is also exposed as blocksCoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout blocksCoordinatorLayout;

  @NonNull
  public final TextView btnNewBlocks;

  @NonNull
  public final CollapsingLayout collapsingLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RecyclerView rvBlocks;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentBlocksListNavBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CoordinatorLayout blocksCoordinatorLayout,
      @NonNull TextView btnNewBlocks, @NonNull CollapsingLayout collapsingLayout,
      @NonNull ImageView headerImage, @NonNull RecyclerView rvBlocks,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.blocksCoordinatorLayout = blocksCoordinatorLayout;
    this.btnNewBlocks = btnNewBlocks;
    this.collapsingLayout = collapsingLayout;
    this.headerImage = headerImage;
    this.rvBlocks = rvBlocks;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlocksListNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot() to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlocksListNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params; false defers attachment to the next
    // lines, where a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_blocks_list_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlocksListNavBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID, which is then reported.
    int id;
    missingId: {
      // id is assigned before each lookup so that breaking out on a null leaves the ID of the
      // missing view, for instance rvBlocks when appbar through header_image were found.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // The root is cast directly instead of being looked up, so id is unchanged here, and a root
      // that is not a CoordinatorLayout throws ClassCastException.
      CoordinatorLayout blocksCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.btnNewBlocks;
      TextView btnNewBlocks = rootView.findViewById(id);
      if (btnNewBlocks == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingLayout collapsingLayout = rootView.findViewById(id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.rvBlocks;
      RecyclerView rvBlocks = rootView.findViewById(id);
      if (rvBlocks == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Runs only after all six lookups found views; the root is cast a second time for the
      // private rootView field.
      return new FragmentBlocksListNavBinding((CoordinatorLayout) rootView, appbar,
          blocksCoordinatorLayout, btnNewBlocks, collapsingLayout, headerImage, rvBlocks,
          swipeRefreshLayout);
    }
    // Converts the stored ID into its resource name for the message; only the first missing view
    // in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
