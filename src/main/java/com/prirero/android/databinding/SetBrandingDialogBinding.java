/*
 * Wraps the branding dialog's view tree, which holds an input field, a subtitle, a progress bar, a
 * spacer and a button panel with `ok` and `cancel`. `inflate` creates the tree and calls `bind`.
 * `bind` resolves all seven children by id in a fixed order and returns the binding only when
 * every one exists, otherwise it throws naming the first missing one. The caller wires listeners
 * and adds `getRoot` to its dialog.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.gocab17.R;

import widget.BrandingInputEditText;

public final class SetBrandingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandingInputEditText brandingTextInputEditText;

  /**
   * Holds the two buttons in this layout, and it is also looked up by id, so the panel and its
   * buttons are separate fields of one subtree.
   */
  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * Private; instances come only from `bind`, once all seven lookups returned views.
   */
  private SetBrandingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BrandingInputEditText brandingTextInputEditText,
      @NonNull LinearLayout buttonPanel, @NonNull Button cancel, @NonNull Button ok,
      @NonNull ProgressBar progressBar, @NonNull Space spacer,
      @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.brandingTextInputEditText = brandingTextInputEditText;
    this.buttonPanel = buttonPanel;
    this.cancel = cancel;
    this.ok = ok;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetBrandingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root has no layout params from a container until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetBrandingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` gives the root layout params from it, while attaching is done by `addView`
    // only when asked. A true flag with a null parent throws in `addView`.
    View root = inflater.inflate(2131624393, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetBrandingDialogBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // The id is stored before each search, so after a `break` it names the absent view. For
    // example, if `ok` is missing, `brandingTextInputEditText`, `buttonPanel` and `cancel` are
    // found, and the fourth check breaks with `id` equal to `R.id.ok`. Then `progressBar`,
    // `spacer` and `subtitleTextView` are not searched.
    missingId: {
      id = R.id.brandingTextInputEditText;
      BrandingInputEditText brandingTextInputEditText = rootView.findViewById(id);
      if (brandingTextInputEditText == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // Requires the root to be a `LinearLayout`; any other root type throws `ClassCastException`
      // here.
      return new SetBrandingDialogBinding((LinearLayout) rootView, brandingTextInputEditText,
          buttonPanel, cancel, ok, progressBar, spacer, subtitleTextView);
    }
    // Converts the missing id to its resource name for the exception text; it is only reached by a
    // `break` out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
