/*
 * On each list tap, builds a notification from the tapped row's Map using NotificationFactory's
 * shared builder. It shows that notification through NotificationHelper, then tells the owning
 * NotificationListPanel.
 */
package o;

import android.app.Notification;
import android.view.View;
import android.widget.AdapterView;

import com.prirero.android.helpers.NotificationHelper;

import java.util.Map;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    private NotificationListPanel callback;

    public ItemClickHandler(NotificationListPanel callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotificationListPanel callback = this.callback;
        // The cast is unchecked: the adapter must supply Map items, otherwise a ClassCastException
        // is thrown before anything is shown.
        Map item = (Map) parent.getItemAtPosition(position);
        NotificationFactory factory = NotificationFactory.getInstance();
        MapNotificationContent content = new MapNotificationContent(item);
        Notification notification = factory.builder.build(content);
        NotificationHelper.show((Integer) null, notification);
        // Runs only after show returns, so the panel hears of the notification once it has been
        // handed off.
        callback.onNotificationShown();
    }
}
