package o;

/**
 * Which preferences file the app lock keeps its state in.
 */
public enum PreferencesScope {
    DEFAULT("appLockPreferences");

    final String fileName;

    PreferencesScope(String fileName) {
        this.fileName = fileName;
    }
}
