/*
 * Forwards measurement events to a connector listener, but only those whose names are in a filter
 * set. The constructor subscribes to the SDK, and registerEventNames replaces the filter. For each
 * matching event, onEvent passes the listener a new bundle with code 2.
 */
package o;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;
import java.util.Set;

public final class AnalyticsEventForwarder implements AppMeasurementSdk.OnEventListener {
    private AnalyticsConnector.AnalyticsConnectorListener listener;
    private AppMeasurementSdk measurement;
    private Set<String> eventNames;

    public AnalyticsEventForwarder(AppMeasurementSdk measurement, AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.listener = listener;
        this.measurement = measurement;
        // From here on the SDK calls onEvent for every measurement event; nothing passes the
        // filter until registerEventNames fills the set.
        measurement.registerOnMeasurementEventListener(this);
        eventNames = new HashSet<>();
    }

    /** Replaces the names whose events are forwarded. */
    public final void registerEventNames(Set<String> names) {
        eventNames.clear();
        eventNames.addAll(names);
    }

    @Override
    public final void onEvent(String origin, String name, Bundle bundle, long timestamp) {
        // Events with unlisted names are dropped silently.
        if (!eventNames.contains(name)) {
            return;
        }

        Bundle data = new Bundle();
        // Only the converted name is sent; origin, the event bundle and the timestamp are not
        // forwarded.
        data.putString("events", AnalyticsEventNames.toPublicName(name));
        listener.onMessageTriggered(2, data);
    }
}
