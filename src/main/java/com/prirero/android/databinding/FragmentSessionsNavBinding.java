/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout, and
 * checks when it is created that six child views with fixed ids are present. Both inflate
 * overloads lead into bind, which looks up each id in a set order. It either builds the object
 * with every view found or throws, naming the first id it could not find. Fields are final and set
 * once in the private constructor, so an instance refers only to the views it was bound from.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prirero.android.ui.views.agenda.TitlePageIndicator;
import com.prirero.gocab17.R;

public final class FragmentSessionsNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final FrameLayout containerWithSpinner;

  @NonNull
  public final TitlePageIndicator indicator;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ViewPager sessionsPager;

  @NonNull
  public final LinearLayout toolbar;

  private FragmentSessionsNavBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull FrameLayout containerWithSpinner,
      @NonNull TitlePageIndicator indicator, @NonNull ProgressBar loadingProgressBar,
      @NonNull ViewPager sessionsPager, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.containerWithSpinner = containerWithSpinner;
    this.indicator = indicator;
    this.loadingProgressBar = loadingProgressBar;
    this.sessionsPager = sessionsPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionsNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionsNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent so the root gets layout params from it, but does not attach it
    // here; attaching afterwards keeps the returned view the layout's own root rather than the
    // parent. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(2131624139, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionsNavBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup writes its id into id before the null check, so on a break id holds the failing
    // one; for example, if only the indicator is absent, the two earlier lookups pass and the
    // exception names R.id.indicator.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.container_with_spinner;
      FrameLayout containerWithSpinner = rootView.findViewById(id);
      if (containerWithSpinner == null) {
        break missingId;
      }

      id = R.id.indicator;
      TitlePageIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.sessions_pager;
      ViewPager sessionsPager = rootView.findViewById(id);
      if (sessionsPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even when all six views exist.
      return new FragmentSessionsNavBinding((LinearLayout) rootView, buttonContainer,
          containerWithSpinner, indicator, loadingProgressBar, sessionsPager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
