package o;

/**
 * What follows the set-lock screen's closing after a new code was saved: what waited for the lock
 * to be set (LockController.onLockSet, e.g. the sync's next step) runs once.
 */
final class DismissAction implements LockContract.LockView.DismissCallback {

    /** Made by the save that it follows. */
    DismissAction(LockManager.SaveCallback saved) {
    }

    @Override
    public void onDismiss() {
        LockController controller = LockController.getInstance();
        kotlin.jvm.functions.Function0<kotlin.Unit> onLockSet = controller.onLockSet;
        controller.onLockSet = null;
        if (onLockSet != null) {
            onLockSet.invoke();
        }
    }
}
