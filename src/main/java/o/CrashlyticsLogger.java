package o;

import com.google.firebase.crashlytics.internal.Logger;

/**
 * Crashlytics' logger under the name that o.SettingsCacheReader calls.
 */
public final class CrashlyticsLogger {
    private CrashlyticsLogger() {
    }

    public static Logger getInstance() {
        return Logger.getLogger();
    }
}
