/*
 * Binds a section header row made of one title text view inside a ContainerLayout root. Callers
 * get an instance only through inflate or bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirero.gocab17.R;

import widget.ContainerLayout;

public final class RowSpotmanSectionHeaderBinding {
  private final ContainerLayout rootView;

  public final ContainerLayout linearLayout2;

  public final TextView title;

  private RowSpotmanSectionHeaderBinding(ContainerLayout rootView,
      ContainerLayout linearLayout2, TextView title) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.title = title;
  }

  public ContainerLayout getRoot() {
    return rootView;
  }

  public static RowSpotmanSectionHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSpotmanSectionHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_spotman_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is only one lookup, so no labeled block is needed. linearLayout2 is the root itself,
   * cast first, so a root of another class fails before the title is searched.
   */
  public static RowSpotmanSectionHeaderBinding bind(View rootView) {
    ContainerLayout linearLayout2 = (ContainerLayout) rootView;

    int id = R.id.title;
    TextView title = (TextView) rootView.findViewById(id);
    // A missing title throws at once, naming the ID through its resource name.
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and linearLayout2 are the same object, so getRoot() and linearLayout2 are
    // interchangeable.
    return new RowSpotmanSectionHeaderBinding((ContainerLayout) rootView, linearLayout2, title);
  }
}
