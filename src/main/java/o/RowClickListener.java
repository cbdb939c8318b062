/*
 * Runs a clicked row's events on the executor returned by the provider.
 */
package o;

import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class RowClickListener implements ListRecyclerAdapter.OnItemClickListener {
    private RowEventsProvider provider;

    @Override
    public final void onItemClick(BaseRowInfo baseRowInfo) {
        // The executor is fetched on each click rather than held.
        this.provider.getEventExecutor().executeEvents(baseRowInfo.events);
    }

    public RowClickListener(RowEventsProvider injectionModule) {
        this.provider = injectionModule;
    }
}
