/*
 * Binds the autocomplete_row_dark layout, which uses the same icon and text ids as the
 * autocomplete_row binding. inflate builds the row unattached, adds it to the parent only on
 * request, and calls bind. bind resolves both children and throws a NullPointerException that
 * names the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.gocab17.R;

import common.RootContainer;

public final class AutocompleteRowDarkBinding {
  public RootContainer getRootContainer() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }


  public final ImageView icon;
  public final TextView text;

  private final RootContainer rootView;

  private AutocompleteRowDarkBinding(RootContainer rootView, ImageView icon,
      TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  public static AutocompleteRowDarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AutocompleteRowDarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the row root, which it later casts to RootContainer.
    View root = inflater.inflate(R.layout.autocomplete_row_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutocompleteRowDarkBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a root of another type fails here
      // with ClassCastException.
      return new AutocompleteRowDarkBinding((RootContainer) rootView, icon, text);
    }
    // If icon is missing, the lookup stops at once and id still holds R.id.icon for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
