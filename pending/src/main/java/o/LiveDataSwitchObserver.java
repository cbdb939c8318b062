/*
 * Implements a switch-map: each incoming value is mapped to a LiveData, and the mediator is
 * rewired to follow only that LiveData, forwarding each of its values through setValue.
 */
package o;

import androidx.lifecycle.LiveData;

public final class LiveDataSwitchObserver implements ValueObserver {
    final MapFunction switchMapper;
    private LiveData source;
    final MediatorValue mediator;

    public LiveDataSwitchObserver(MapFunction switchMapper, MediatorValue mediator) {
        this.switchMapper = switchMapper;
        this.mediator = mediator;
    }

    @Override // o.ValueObserver
    public final void onChanged(Object obj) {
        LiveData liveData = (LiveData) this.switchMapper.apply(obj);
        LiveData liveData2 = this.source;
        // The same instance as before means nothing changes; otherwise the old source is detached
        // first, so the mediator never forwards from two sources at once.
        if (liveData2 != liveData) {
            if (liveData2 != null) {
                MediatorValue.Source oldSource = this.mediator.sources.remove(liveData2);
                if (oldSource != null) {
                    oldSource.liveData.removeObserver(oldSource);
                }
            }
            this.source = liveData;
            // A null mapping leaves the mediator with no source and does not clear its current
            // value.
            if (liveData != null) {
                final MediatorValue mediatorValue = this.mediator;
                LiveData liveData3 = this.source;
                mediatorValue.addSource(liveData3, new ValueObserver() {
                    @Override // o.ValueObserver
                    public final void onChanged(Object obj) {
                        LiveDataSwitchObserver.this.mediator.setValue(obj);
                    }
                });
            }
        }
    }
}
