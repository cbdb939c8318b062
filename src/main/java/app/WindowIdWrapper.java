/*
 * Identifies a view's window by its WindowId taken at construction. Two wrappers are equal when
 * their window ids are equal, and hashing follows the id.
 */
package app;

import android.view.View;
import android.view.WindowId;

class WindowIdWrapper implements WindowIdHandle {
    private final WindowId windowId;

    WindowIdWrapper(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object other) {
        // Only other WindowIdWrapper instances can be equal; any other WindowIdHandle never
        // matches.
        return other instanceof WindowIdWrapper && ((WindowIdWrapper)other).windowId.equals(this.windowId);
    }

    @Override
    public int hashCode() {
        return this.windowId.hashCode();
    }
}
