/*
 * Reads the app-lock reset code from the appLockPreferences store. An empty or absent value gives
 * null; anything else is wrapped in a ResetCode.
 */
package app;

import common.ServiceLocator;

public final class ResetCodeStore {
    private ResetCodeStore() {
    }

    public static ResetCode getResetAppCode() {
        String code = ServiceLocator.preferences("appLockPreferences").getString("resetAppCode", "");
        // A missing key reads as the empty default, so it also gives null.
        return !code.isEmpty() ? new ResetCode(code) : null;
    }

    public static final class Holder {
        private static final ResetCodeStore INSTANCE = new ResetCodeStore();

        public static ResetCodeStore getInstance() {
            return INSTANCE;
        }
    }
}
