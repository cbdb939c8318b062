/*
 * Pops the back stack down to the home destination, keeping home on the stack, then navigates up
 * one more step; if nothing was popped, nothing else happens.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.gocab17.R;

public class ResetNavigationFunction extends UIPrireRoFunction {
  @Override
  public void execute(Fragment fragment) {
    NavController navController = NavHostFragment.findNavController(fragment);
    if (navController.popBackStack(R.id.fragment_home, false)) {
      navController.navigateUp();
    }
  }
}
