/*
 * Decides on each lock event whether to show the app lock: the lock must be enabled and allowed,
 * and then the stored appLockTime is compared against the configured expiration.
 */
package o;

import androidx.fragment.app.FragmentManager;

import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;

import core.Preferences;

public final class AppLockListener implements LockEvents.Listener {
    private LockController appLockManager;
    private FragmentManager fragmentManager;

    public AppLockListener(LockController manager, FragmentManager fragmentManager) {
        this.appLockManager = manager;
        this.fragmentManager = fragmentManager;
    }

    @Override // o.LockEvents.Listener
    public final void onLockEvent(LockProperties lockProperties) {
        if (this.appLockManager.isEnabled() && LockController.isLockAllowed()) {
            long lockTime = Preferences.readLong("appLockTime");
            // A stored -1 skips the expiration check and shows the lock at once.
            if (lockTime != -1) {
                LockProperties lockProperties2 = this.appLockManager.lockProperties;
                if (lockProperties2 == null) {
                    throw new RuntimeException("AppLock properties are NULL, did you init AppLockManager ?");
                } else if (lockTime <= lockProperties2.getExpirationTime() * 60 * 1000) {
                    return;
                }
            }
            this.appLockManager.execute(LockCommand.SHOW_LOCK, this.fragmentManager);
        }
    }
}
