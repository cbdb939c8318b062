/*
 * Binds a RelativeLayout root to its checkbox, switch and two text views. inflate creates and
 * optionally attaches the tree, then calls bind, which resolves the four children by ID in a fixed
 * order. The first missing ID ends the lookups with an exception, and otherwise the root is cast
 * and stored with the four views.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Toggle block holding both a AppCompatCheckBox and a SwitchCompat; bind requires both to exist in
 * the layout.
 */
public final class BlockToggleBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the ConstraintLayout roots of the other block bindings, so
   * getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox toggleCheckbox;

  @NonNull
  public final TextView toggleSubtitle;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView toggleTitle;

  private BlockToggleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox toggleCheckbox, @NonNull TextView toggleSubtitle,
      @NonNull SwitchCompat toggleSwitch, @NonNull TextView toggleTitle) {
    this.rootView = rootView;
    this.toggleCheckbox = toggleCheckbox;
    this.toggleSubtitle = toggleSubtitle;
    this.toggleSwitch = toggleSwitch;
    this.toggleTitle = toggleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent, and attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned view is the new root and not the parent,
    // which keeps bind's cast valid.
    View root = inflater.inflate(2131624006, parent, false);
    // parent is dereferenced here, so passing true with a null parent fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockToggleBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by ID.
    int id;
    // id is set before each lookup, so the first absent view is the one reported. For example, a
    // layout with no toggleCheckbox fails on that ID before the switch is ever checked.
    missingId: {
      id = R.id.toggleCheckbox;
      AppCompatCheckBox toggleCheckbox = rootView.findViewById(id);
      if (toggleCheckbox == null) {
        break missingId;
      }

      id = R.id.toggleSubtitle;
      TextView toggleSubtitle = rootView.findViewById(id);
      if (toggleSubtitle == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      SwitchCompat toggleSwitch = rootView.findViewById(id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.toggleTitle;
      TextView toggleTitle = rootView.findViewById(id);
      if (toggleTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups pass, so a wrong root type shows
      // up as ClassCastException and not as a missing-ID error.
      return new BlockToggleBinding((RelativeLayout) rootView, toggleCheckbox, toggleSubtitle,
          toggleSwitch, toggleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
