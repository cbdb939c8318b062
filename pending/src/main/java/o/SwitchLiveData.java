/*
 * Mirrors one LiveData source at a time. setSource unregisters the previous source from the
 * inherited sources map and registers the new one with write as its callback. getValue reads
 * straight from the current source.
 */
package o;

import androidx.lifecycle.LiveData;

public final class SwitchLiveData<T> extends CombinedLiveData<T> {
    private LiveData<T> source;

    SwitchLiveData() {
    }

    public final void setSource(LiveData<T> liveData) {
        if (this.source != null) {
            // Detach the previous source before switching
            CombinedLiveData.Source removed = sources.remove(this.source);
            if (removed != null) {
                removed.liveData.IconCompatParcelizer(removed);
            }
        }
        this.source = liveData;
        super.addSource(liveData, this::write);
    }

    @Override
    public final T getValue() {
        LiveData<T> liveData = this.source;
        // Before the first setSource call there is no source, so the value is null.
        return liveData == null ? null : liveData.getValue();
    }
}
