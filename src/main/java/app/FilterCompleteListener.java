/*
 * Filter listener that ignores the result count and reports completion to FilterHostCallbacks for
 * the host it was built with.
 */
package app;

import android.widget.Filter;

public final class FilterCompleteListener implements Filter.FilterListener {
    private FilterHost host;

    public FilterCompleteListener(FilterHost host) {
        this.host = host;
    }

    @Override
    public final void onFilterComplete(int count) {
        FilterHostCallbacks.onFilterComplete(this.host);
    }
}
