package o;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

/**
 * Checks an installation's auth token.
 */
public final class InstallationValidator {
    private static final long EXPIRATION_BUFFER_SECS = TimeUnit.HOURS.toSeconds(1);

    /**
     * True when the token is missing or ends within the next hour.
     */
    public static boolean needsRefresh(InstallationEntry entry) {
        long nowSecs = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        return TextUtils.isEmpty(entry.getToken())
                || entry.getTokenCreationTime() + entry.getTokenExpiry() < nowSecs + EXPIRATION_BUFFER_SECS;
    }
}
