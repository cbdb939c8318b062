package o;

/**
 * What follows the set-lock screen's closing after a new code was saved: whatever waited for the
 * app lock (LockController.onUnlocked) goes on, as after an unlock.
 */
final class DismissAction implements LockContract.LockView.DismissCallback {

    /** Made by the save that it follows. */
    DismissAction(LockManager.SaveCallback saved) {
    }

    @Override
    public void onDismiss() {
        LockController.getInstance().onUnlocked();
    }
}
