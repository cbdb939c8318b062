/*
 * Binds the agenda_filters_fragment layout, whose ScrollView root is also exposed as
 * agendaFiltersSV. Its children are a bottom bar holding an apply button and a clear-all text,
 * plus a filtersList container. inflate builds the layout unattached, attaches it to the parent
 * only when asked, and calls bind. bind resolves the children in order and throws a
 * NullPointerException that names the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirero.gocab17.R;

public final class AgendaFiltersFragmentBinding {
  /**
   * Returns the same object as getRoot and agendaFiltersSV, typed as ScrollView.
   */
  public ScrollView getRootScrollView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }


  public final LinearLayout agendaFilterBottomBar;
  public final Button agendaFiltersApply;
  public final TextView agendaFiltersClearAll;
  public final ScrollView agendaFiltersSV;
  public final LinearLayout filtersList;

  private final ScrollView rootView;

  private AgendaFiltersFragmentBinding(ScrollView rootView,
      LinearLayout agendaFilterBottomBar, Button agendaFiltersApply,
      TextView agendaFiltersClearAll, ScrollView agendaFiltersSV,
      LinearLayout filtersList) {
    this.rootView = rootView;
    this.agendaFilterBottomBar = agendaFilterBottomBar;
    this.agendaFiltersApply = agendaFiltersApply;
    this.agendaFiltersClearAll = agendaFiltersClearAll;
    this.agendaFiltersSV = agendaFiltersSV;
    this.filtersList = filtersList;
  }

  public static AgendaFiltersFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AgendaFiltersFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always receives the ScrollView root, even when the parent
    // is given.
    View root = inflater.inflate(R.layout.agenda_filters_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AgendaFiltersFragmentBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.agenda_filter_bottom_bar;
      LinearLayout agendaFilterBottomBar = rootView.findViewById(id);
      if (agendaFilterBottomBar == null) {
        break missingId;
      }

      id = R.id.agenda_filters_apply;
      Button agendaFiltersApply = rootView.findViewById(id);
      if (agendaFiltersApply == null) {
        break missingId;
      }

      id = R.id.agenda_filters_clear_all;
      TextView agendaFiltersClearAll = rootView.findViewById(id);
      if (agendaFiltersClearAll == null) {
        break missingId;
      }

      // agendaFiltersSV is the root itself, not a looked-up child, so a root of another type fails
      // here with ClassCastException.
      ScrollView agendaFiltersSV = (ScrollView) rootView;

      id = R.id.filtersList;
      LinearLayout filtersList = rootView.findViewById(id);
      if (filtersList == null) {
        break missingId;
      }

      return new AgendaFiltersFragmentBinding((ScrollView) rootView, agendaFilterBottomBar,
          agendaFiltersApply, agendaFiltersClearAll, agendaFiltersSV, filtersList);
    }
    // If only filtersList is missing, id still holds R.id.filtersList when the block is left, so
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
