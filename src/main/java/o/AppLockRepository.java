package o;

import android.content.SharedPreferences;

import com.prirero.android.lock.data.LockProperties;

import common.ServiceLocator;

/**
 * Repository handling the app lock properties and the app lock user data.
 */
public final class AppLockRepository implements AppLockDataSource {

    /**
     * Load the app lock properties and pass them to the given callback when
     * they are available.
     *
     * @param listener callback to be run when the app lock properties are available
     */
    @Override
    public final void loadLockProperties(
            final AppLockDataSource.Callback<LockProperties> listener) {
        // The callback runs later, and only if loading succeeds. On failure it is never called.
        new LockPropertiesLoader(listener).execute();
    }

    /**
     * Read and return the data from the preferences.
     *
     * @return app lock user data from the preferences, or null if none is stored
     */
    @Override
    public final LockRequest getUserData() {
        final SharedPreferences sharedPreferences = ServiceLocator.preferences("appLockPreferences");
        String appLockUserDataString = sharedPreferences.getString("appLockUserData", "");
        if (!appLockUserDataString.isEmpty()) {
            // Stored as "<password>;<useFingerprint>"
            final String[] appLockUserData = appLockUserDataString.split(";");
            // Only the first two fields are read, so the password must not contain ';'. A stored
            // value without ';' throws here. parseBoolean gives false for anything but "true",
            // ignoring case.
            return new LockRequest(appLockUserData[0], Boolean.parseBoolean(appLockUserData[1]));
        }
        // An empty value means nothing has been stored yet.
        return null;
    }

    /**
     * Save the given user data into preferences.
     *
     * @param userData the user data to be persisted into preferences
     * @param listener callback notified once the data is saved
     */
    @Override
    public final void saveUserData(final LockRequest userData,
                             final AppLockDataSource.Callback<LockRequest> listener) {
        final SharedPreferences sharedPreferences = ServiceLocator.preferences("appLockPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as "1234;true" for password "1234" with fingerprint enabled. apply() updates the
        // in-memory prefs at once, so getUserData sees the new value even before the disk write
        // ends.
        editor.putString("appLockUserData", userData.lockPassword
                + ";"
                + userData.useFingerprint).apply();
        listener.onComplete();
    }
}
