/*
 * Exercises the shared AnalyticsTracker singleton through a recording ExternalTracker that is
 * added before each test and removed after it, so received holds exactly what the tracker
 * forwards. record sends an event at once. track holds a timed event on its first call and sends
 * it on a second call for an equal event. The active event in ActiveEventHolder decides opt-out
 * and supplies the payload's event and participant ids. reset clears it so one test's event cannot
 * leak into the next.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.time.Duration;

import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.domain.data.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.ArrayList;
import java.util.List;

import core.ActiveEventHolder;
import core.EventProperty;

/**
 * Analytics events reach the trackers unless the active event's user set doNotTrack; timed events carry their duration,
 * and every timed event the open event and its participant (the analytics participant id, else the pid).
 */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    private final List<AnalyticsEvent> received = new ArrayList<>();
    /**
     * The recorder only appends and never filters, so any drop seen in received happens inside
     * AnalyticsTracker.
     */
    private final ExternalTracker recorder = new ExternalTracker() {
        @Override public boolean initialize(Context context) { return true; }
        @Override public void track(AnalyticsEvent event) { received.add(event); }
    };
    /**
     * Being a singleton, its tracker list outlives each test, which is why reset removes the
     * recorder again.
     */
    private final AnalyticsTracker tracker = AnalyticsTracker.Instance.getTracker();

    @Before
    public void addRecorder() {
        tracker.getTrackers().add(recorder);
        assertTrue(tracker.initialize(RuntimeEnvironment.getApplication()));
    }

    @After
    public void reset() {
        tracker.getTrackers().remove(recorder);
        ActiveEventHolder.getInstance().setActiveEvent(null);
    }

    @Test
    public void eventsAreDroppedWhenTheUserOptedOut() {
        PrireRoEvent event = new PrireRoEvent();
        User user = new User();
        event.setUser(user);
        ActiveEventHolder.getInstance().setActiveEvent(event);

        // A fresh User has the opt-out flag off, so this first event goes through; its name is the
        // fixed one the event class gives.
        assertTrue(tracker.record(new LegalRequirementEvent("EventPolicyDialog")));
        assertEquals("legal_requirement_evt", received.get(0).getName());

        // The flag is flipped on the same User object that is already attached to the active
        // event, so the tracker sees it without the event being set again; each dropped event
        // makes record return false.
        user.setDoNotTrack(true);
        assertFalse(tracker.record(new NavSearchEvent()));
        assertFalse(tracker.record(new EmptyEvent("")));
        assertEquals(1, received.size());
    }

    @Test
    public void aTimedEventIsSentOnStopWithItsDuration() {
        EmptyEvent start = new EmptyEvent("screen_time");
        assertTrue(tracker.track(start));
        assertTrue(received.isEmpty());

        // Robolectric's clock moves exactly three seconds between the start and the stop, so the
        // expected duration of 3 needs no rounding.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        assertTrue(tracker.track(new EmptyEvent("screen_time")));
        assertEquals(1, received.size());
        assertEquals(3L, ((TimedPayload) received.get(0).getPayload()).getDuration());
    }

    @Test
    public void aTimedEventCarriesTheOpenEventAndItsParticipant() {
        // The new User has no analytics participant id, so the expected participant id falls back
        // to the pid, p1.
        PrireRoEvent event = new PrireRoEvent("e1", "p1", null, null, "KEY", null, false, false, false, null, "",
                null, null, null, null, null, null, null, null, null, null, new User(), null, null, true, false, null);
        ActiveEventHolder.getInstance().setActiveEvent(event);

        assertTrue(tracker.record(new EmptyEvent("opened")));
        EventProperty payload = (EventProperty) received.get(0).getPayload();
        assertEquals("android", payload.environment());
        assertEquals("e1", payload.eventId());
        assertEquals("p1", payload.participantId());
    }
}
