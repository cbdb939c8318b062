/*
 * Wraps an inflated PDF loading layout whose root is a PdfRootView and whose only required child
 * is a progress bar.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.gocab17.R;

import views.PdfRootView;

public final class FragmentLoadPdfBinding {
  @NonNull
  private final PdfRootView rootView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentLoadPdfBinding(@NonNull PdfRootView rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public PdfRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. Attaching below requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131624117, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadPdfBinding bind(@NonNull View rootView) {
    // With a single required child no labelled block is needed, and a plain null check reports the
    // missing id directly.
    int id = R.id.progressBar;
    ProgressBar progressBar = rootView.findViewById(id);

    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // The cast comes after the lookup, so a missing progress bar is reported before a root of the
    // wrong type would fail.
    return new FragmentLoadPdfBinding((PdfRootView) rootView, progressBar);
  }
}
