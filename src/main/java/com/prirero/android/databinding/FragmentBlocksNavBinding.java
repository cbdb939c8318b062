/*
 * Binds the blocks layout, whose root is a ScrollContainer wrapping a RelativeLayout, exposing
 * that root twice, as getRoot() and as scroller, and the inner container as a field. The inflate
 * methods inflate fragment_blocks_nav and pass the root to bind, which checks for blocks_container
 * and throws with its resource name if it is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import widget.ScrollContainer;

public final class FragmentBlocksNavBinding {
  @NonNull
  private final ScrollContainer rootView;

  @NonNull
  public final RelativeLayout blocksContainer;

  @NonNull
  public final ScrollContainer scroller;

  private FragmentBlocksNavBinding(@NonNull ScrollContainer rootView,
      @NonNull RelativeLayout blocksContainer, @NonNull ScrollContainer scroller) {
    this.rootView = rootView;
    this.blocksContainer = blocksContainer;
    this.scroller = scroller;
  }

  @NonNull
  public ScrollContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlocksNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlocksNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent only shapes layout params; attaching
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_blocks_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlocksNavBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.blocks_container;
      RelativeLayout blocksContainer = rootView.findViewById(id);
      if (blocksContainer == null) {
        break missingId;
      }

      // scroller is the root itself, not a lookup; a root of another type throws
      // ClassCastException here.
      ScrollContainer scroller = (ScrollContainer) rootView;

      return new FragmentBlocksNavBinding((ScrollContainer) rootView, blocksContainer, scroller);
    }
    // blocks_container is the only ID checked, so it is the only name this message can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
