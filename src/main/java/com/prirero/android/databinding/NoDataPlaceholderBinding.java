/*
 * Binds a layout whose root is a ContainerLayout and exposes a Button and two TextViews. inflate
 * creates the tree and passes it to bind, which finds the three children in order and returns the
 * binding, or throws naming the first one absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import widget.ContainerLayout;

public final class NoDataPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ContainerLayout rootView;

  @NonNull
  public final Button noDataButton;

  @NonNull
  public final TextView noDataDescription;

  @NonNull
  public final TextView noDataTitle;

  private NoDataPlaceholderBinding(@NonNull ContainerLayout rootView, @NonNull Button noDataButton,
      @NonNull TextView noDataDescription, @NonNull TextView noDataTitle) {
    this.rootView = rootView;
    this.noDataButton = noDataButton;
    this.noDataDescription = noDataDescription;
    this.noDataTitle = noDataTitle;
  }

  @Override
  @NonNull
  public ContainerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only contributes layout params; attaching is done by
    // addView, which throws NullPointerException on a null parent.
    View root = inflater.inflate(2131624206, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataPlaceholderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The ids in this layout use underscores while the fields use camel case, so a search by
      // field name will not find these id constants.
      id = R.id.no_data_button;
      Button noDataButton = rootView.findViewById(id);
      if (noDataButton == null) {
        break missingId;
      }

      // The button is checked before the description and the title; if all three are missing, the
      // message names the button's id.
      id = R.id.no_data_description;
      TextView noDataDescription = rootView.findViewById(id);
      if (noDataDescription == null) {
        break missingId;
      }

      id = R.id.no_data_title;
      TextView noDataTitle = rootView.findViewById(id);
      if (noDataTitle == null) {
        break missingId;
      }

      // The root is cast to ContainerLayout after the lookups, so a root of another class raises
      // ClassCastException only once every child has been found.
      return new NoDataPlaceholderBinding((ContainerLayout) rootView, noDataButton,
          noDataDescription, noDataTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
