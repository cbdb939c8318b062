/*
 * Binds a NestedScrollView root to its close button, header container and fragment container. bind
 * casts the root before any lookup, then resolves the three children by ID and throws with the
 * first ID that is absent. The root appears twice in the binding: once as the private root and
 * once as a public field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

public final class BottomSheetScannerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the single cast root.
   */
  @NonNull
  public final NestedScrollView bottomSheetNestedScrollView;

  @NonNull
  public final ImageButton closeSheetButton;

  @NonNull
  public final FrameLayout header;

  /**
   * The lookup only requires a FragmentContainerView with this ID to exist; it adds no fragment.
   */
  @NonNull
  public final FragmentContainerView nav;

  private BottomSheetScannerBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView bottomSheetNestedScrollView,
      @NonNull ImageButton closeSheetButton, @NonNull FrameLayout header,
      @NonNull FragmentContainerView nav) {
    this.rootView = rootView;
    this.bottomSheetNestedScrollView = bottomSheetNestedScrollView;
    this.closeSheetButton = closeSheetButton;
    this.header = header;
    this.nav = nav;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the NestedScrollView itself rather than the parent.
    View root = inflater.inflate(2131624008, parent, false);
    // parent must be non-null if this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetScannerBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // The cast runs before any ID is checked, so a root of another type throws
      // ClassCastException even when every child is present.
      NestedScrollView bottomSheetNestedScrollView = (NestedScrollView) rootView;

      // From here each ID is recorded before its lookup, so a break reports the first absent view.
      id = R.id.closeSheetButton;
      ImageButton closeSheetButton = rootView.findViewById(id);
      if (closeSheetButton == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nav;
      FragmentContainerView nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }

      // The root is cast a second time here, so the same object is passed for both root arguments.
      return new BottomSheetScannerBinding((NestedScrollView) rootView, bottomSheetNestedScrollView,
          closeSheetButton, header, nav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
