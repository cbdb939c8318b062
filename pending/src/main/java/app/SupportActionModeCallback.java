package app;

/**
 * Receives the start request and lifecycle of a support action mode.
 */
public interface SupportActionModeCallback {
    SupportActionMode onWindowStartingSupportActionMode(SupportActionMode.Callback callback);

    void onSupportActionModeStarted(SupportActionMode mode);

    void onSupportActionModeFinished(SupportActionMode mode);
}
