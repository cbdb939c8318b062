/*
 * Forwards values into a MediatorLiveData only when they differ from its current value, with null
 * counted as equal only to null.
 */
package o;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

public final class DistinctChangeObserver implements Observer {
    final MediatorLiveData liveData;
    private boolean pendingChange;

    public DistinctChangeObserver(MediatorLiveData mediator) {
        this.liveData = mediator;
        this.pendingChange = true;
    }

    @Override // o.ValueObserver
    public final void onChanged(Object obj) {
        Object current = this.liveData.getValue();
        // pendingChange starts true, so the first value always passes, even when it equals the
        // current one.
        if (!this.pendingChange && ((current != null || obj == null) && (current == null || current.equals(obj)))) {
            return;
        }
        this.pendingChange = false;
        this.liveData.setValue(obj);
    }
}
