/*
 * Binds the autocomplete_container layout: an AutoCompleteTextView, an ImageView icon and a
 * LinearLayout container, all children of a RootContainer root. The inflate methods create the
 * layout unattached, add it to the parent only on request, and pass it to bind. bind looks up the
 * three children in order and throws a NullPointerException that names the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirero.gocab17.R;

import common.RootContainer;

public final class AutocompleteContainerBinding {
  public RootContainer getRootContainer() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }


  public final AutoCompleteTextView autocomplete;
  public final LinearLayout container;
  public final ImageView icon;

  private final RootContainer rootView;

  private AutocompleteContainerBinding(RootContainer rootView,
      AutoCompleteTextView autocomplete, LinearLayout container,
      ImageView icon) {
    this.rootView = rootView;
    this.autocomplete = autocomplete;
    this.container = container;
    this.icon = icon;
  }

  public static AutocompleteContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AutocompleteContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing attach false makes inflate return the layout root, which bind casts to
    // RootContainer.
    View root = inflater.inflate(R.layout.autocomplete_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutocompleteContainerBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The children are checked in order, autocomplete, then container, then icon, and the first
    // one missing stops the lookup.
    missingId: {
      id = R.id.autocomplete;
      AutoCompleteTextView autocomplete = rootView.findViewById(id);
      if (autocomplete == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The cast to RootContainer happens only after all three children are found. A root of
      // another type fails here with ClassCastException.
      return new AutocompleteContainerBinding((RootContainer) rootView, autocomplete, container,
          icon);
    }
    // If the container child is missing, id holds R.id.container, so the message names that
    // resource and not icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
