/*
 * Hooks for the support ActionMode lifecycle: supplying a mode for a callback, then being told
 * when it starts and finishes.
 */
package app;

import androidx.appcompat.view.ActionMode;

public interface SupportActionModeCallback {
    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);

    void onSupportActionModeStarted(ActionMode mode);

    void onSupportActionModeFinished(ActionMode mode);
}
