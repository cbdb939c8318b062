/*
 * Holds typed references to the views of the action_edit_text layout: an ImageView button, an
 * EditText, and a RootContainer root that is also exposed as rootCL. The inflate methods build the
 * layout unattached, add it to the parent only on request, then pass the root to bind. bind looks
 * up each required child in order and throws a NullPointerException that names the first id it
 * cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.prirero.gocab17.R;

import common.RootContainer;

public final class ActionEditTextBinding {
  public RootContainer getRootContainer() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }


  public final ImageView button;
  public final EditText editText;
  public final RootContainer rootCL;

  private final RootContainer rootView;

  private ActionEditTextBinding(RootContainer rootView, ImageView button,
      EditText editText, RootContainer rootCL) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.rootCL = rootCL;
  }

  public static ActionEditTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActionEditTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView makes the returned view the layout root
    // rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.action_edit_text, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionEditTextBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      ImageView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // rootCL is the root view itself, so a root that is not a RootContainer fails here with
      // ClassCastException.
      RootContainer rootCL = (RootContainer) rootView;

      return new ActionEditTextBinding((RootContainer) rootView, button, editText, rootCL);
    }
    // getResourceName turns the id of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
