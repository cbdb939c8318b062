/*
 * Navigates the calling fragment's NavController along the to_fragment_settigns action with no
 * arguments, options or navigator extras, so the destination is always the same.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.gocab17.R;

/**
 * Opens the settings screen.
 */
public class OpenAppSettingsFunction extends PrireRoFunction {

  protected static final String TAG = OpenAppSettingsFunction.class.getSimpleName();

  @Override
  public void execute(final Fragment fragment) {
    NavHostFragment.findNavController(fragment).navigate(R.id.to_fragment_settigns, null, null, null);
  }
}
