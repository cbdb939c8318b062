/*
 * Inflates or wraps the agenda list layout and exposes its four child views as typed final fields.
 * inflate builds the view tree and passes its root to bind. bind looks up each required view by id
 * and builds the binding from them. When a view is not found, bind throws with that id's resource
 * name, so a binding that is returned holds no null field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.gocab17.R;

/**
 * Holds the views of an agenda day's list layout (fragment_agenda_list).
 */
public final class FragmentAgendaListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noDataDescription;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAgendaListBinding(@NonNull FrameLayout rootView, @NonNull TextView noDataDescription,
      @NonNull ImageView noDataImage, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noDataDescription = noDataDescription;
    this.noDataImage = noDataImage;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view; the view is added just below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_agenda_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaListBinding bind(@NonNull View rootView) {
    // id keeps the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.noDataDescription;
      TextView noDataDescription = rootView.findViewById(id);
      if (noDataDescription == null) {
        break missingId;
      }

      id = R.id.noDataImage;
      ImageView noDataImage = rootView.findViewById(id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; a root of any other type throws
      // ClassCastException here.
      return new FragmentAgendaListBinding((FrameLayout) rootView, noDataDescription, noDataImage,
          progressBar, recyclerView);
    }
    // getResourceName turns the integer id into its full resource name, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
