/*
 * Reload handler that either reloads at once or defers the reload until a delay finishes, and
 * marks the update as done after every reload.
 */
package o;

import android.content.Intent;

public abstract class DelayableReloadHandler extends DelayedUpdateReceiver {
    // Reloads right away unless the update has to be delayed first.
    @Override
    public void handleReloadIntent(Intent intent) {
        if (!this.shouldDelayUpdate()) {
            this.onReloadTriggered();
            this.markUpdateAsDone();
        } else {
            this.issueUpdateDelay();
        }
    }

    /**
     * Runs the deferred reload with the same two steps, in the same order, as the immediate
     * branch.
     */
    @Override
    public void onDelayFinished() {
        this.onReloadTriggered();
        this.markUpdateAsDone();
    }

    /**
     * Subclasses perform the actual reload here.
     */
    protected abstract void onReloadTriggered();
}
