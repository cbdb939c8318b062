/*
 * Process-wide holder of one mutable enabled flag, created when Holder is first used and shared
 * through Holder.getInstance().
 */
package o;

public final class AppLockStatus {
    public boolean enabled;

    AppLockStatus(byte b) {
        this();
    }

    public static final class Holder {
        private static final AppLockStatus instance = new AppLockStatus((byte) 0);

        public static AppLockStatus getInstance() {
            return instance;
        }
    }

    private AppLockStatus() {
    }
}
