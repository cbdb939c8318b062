/*
 * Turns a preferences scope into its SharedPreferences by asking the service locator for the
 * scope's file name.
 */
package o;

import android.content.SharedPreferences;

import common.ServiceLocator;

/**
 * The preferences of a scope.
 */
public final class PreferencesProvider {
    private PreferencesProvider() {
    }

    public static SharedPreferences getPreferences(PreferencesScope scope) {
        return ServiceLocator.preferences(scope.fileName);
    }
}
