/*
 * Checks that AnalyticsEventForwarder filters measurement events by the names registered with it.
 * session_start is registered and screen_view is not, so of the two events fed to onEvent just one
 * reaches the listener.
 */
package o;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventForwarderTest {
    /** An event whose name was registered reaches the connector listener; another is dropped. */
    @Test
    public void registeredEventReachesTheListener() {
        // The subclass ignores listener registration, so events reach the forwarder through the
        // direct onEvent calls below.
        AppMeasurementSdk measurement = new AppMeasurementSdk(null) {
            @Override
            public void registerOnMeasurementEventListener(OnEventListener listener) {
            }
        };
        List<Bundle> told = new ArrayList<>();
        AnalyticsEventForwarder forwarder = new AnalyticsEventForwarder(measurement, (id, data) -> told.add(data));
        forwarder.registerEventNames(Collections.singleton("session_start"));
        forwarder.onEvent("app", "session_start", new Bundle(), 0L);
        forwarder.onEvent("app", "screen_view", new Bundle(), 0L);
        assertEquals(1, told.size());
    }
}
