/*
 * Builds an AlertDialogFragment from the function's buttons, title and message parameters and
 * shows it in the calling fragment's child fragment manager, with title and message passed through
 * TemplateRenderer first. When LockController reports its lock enabled but not currently locked,
 * the dialog is flagged beforeStart and shown only from the unlock listener; otherwise it is shown
 * at once.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import core.TemplateRenderer;
import o.LockController;

class AlertFunction extends PrireRoFunction {

  /**
   * Kept as a field because the deferred unlock callback reads it when it fires, so it shows
   * whichever dialog this instance built last.
   */
  private AlertDialogFragment alertDialogFragment;

  private LockController appLockManager = LockController.getInstance();

  @Override
  public void execute(Fragment fragment) {

    Map<String, Object> evalParams = getParameters();
    if (evalParams != null) {
      // Parameters must hold a list under "buttons" and strings under "title" and "message", or
      // these casts throw.
      List buttons = (List) evalParams.get("buttons");
      String title = TemplateRenderer.render((String) evalParams.get("title"), new RenderValues());
      String message = TemplateRenderer.render((String) evalParams.get("message"), new RenderValues());

      if (!evalParams.isEmpty()) {
        alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setButtons(buttons);
        alertDialogFragment.setTitle(title);
        alertDialogFragment.setMessage(message);
        alertDialogFragment.setBeforeStart(getUri().beforeStart);
        alertDialogFragment.setParentNavFragment(fragment);

        showAlertAfterSetLockHasBeenDismissedIfNecessary(fragment.getChildFragmentManager());
      }
    }
  }

  private void showAlertAfterSetLockHasBeenDismissedIfNecessary(FragmentManager fragmentManager) {
    if (appLockManager.isLockEnabled() && !appLockManager.isLocked()) {
      alertDialogFragment.setBeforeStart(true);
      appLockManager.onUnlockListener = () -> showAlertDialogFragment(fragmentManager);
    } else {
      showAlertDialogFragment(fragmentManager);
    }
  }

  private void showAlertDialogFragment(FragmentManager fragmentManager) {
    alertDialogFragment.show(fragmentManager, "alert_dialog");
  }
}
