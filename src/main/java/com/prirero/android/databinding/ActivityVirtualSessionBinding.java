/*
 * Binds the activity_virtual_session layout, whose only named view is its RootContainer root. That
 * root is exposed as virtualSessionContainer and through both getters. inflate builds the layout
 * unattached, adds it to the parent only on request, and hands the root to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.gocab17.R;

import common.RootContainer;

public final class ActivityVirtualSessionBinding {
  public RootContainer getRootContainer() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }


  public final RootContainer virtualSessionContainer;

  private final RootContainer rootView;

  private ActivityVirtualSessionBinding(RootContainer rootView,
      RootContainer virtualSessionContainer) {
    this.rootView = rootView;
    this.virtualSessionContainer = virtualSessionContainer;
  }

  public static ActivityVirtualSessionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVirtualSessionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_virtual_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVirtualSessionBinding bind(View rootView) {
    // There are no children to look up, so bind checks only for a null root here and for the
    // RootContainer type in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RootContainer virtualSessionContainer = (RootContainer) rootView;

    return new ActivityVirtualSessionBinding((RootContainer) rootView,
        virtualSessionContainer);
  }
}
