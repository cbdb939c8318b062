/*
 * Forwards each lock-properties change to LockController.updateLockProperties, which stores the
 * properties on the held controller and runs the actions queued until then.
 */
package o;

import com.prirero.android.lock.data.LockProperties;

public final class LockPropertiesListener implements LockPropertiesStore.Listener {
    private LockController controller;

    public LockPropertiesListener(LockController lockController) {
        this.controller = lockController;
    }

    @Override
    public final void onLockPropertiesChanged(LockProperties lockProperties) {
        LockController.updateLockProperties(this.controller, lockProperties);
    }
}
