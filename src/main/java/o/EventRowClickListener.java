/*
 * Forwards a click on an event row to the adapter's listener, along with that row's data.
 */
package o;

import android.view.View;

import com.prirero.android.eventlist.data.EventRowInfo;

public final class EventRowClickListener implements View.OnClickListener {
    private common.EventRowAdapter owner;
    private int position;
    private EventRowInfo eventRow;

    @Override
    public void onClick(View v) {
        // Passes the clicked view itself, unlike the stored fields, together with the row captured
        // when the listener was created.
        owner.listener.onRowClick(v, eventRow);
    }

    public EventRowClickListener(common.EventRowAdapter owner, int position, EventRowInfo eventRow) {
        this.owner = owner;
        this.position = position;
        this.eventRow = eventRow;
    }
}
