package com.prirero.android

import android.os.Looper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.gocab17.R
import common.ServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J2: the shell's first screen, chosen from the stored events (ActivationCheckCallback): stored events, none active → the event list. */
@RunWith(RobolectricTestRunner::class)
class PrireRoActivityStartTest {
    @Test
    fun storedEventsOpenTheEventList() {
        runBlocking {
            ServiceLocator.eventRepository().saveEvent(PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
                listOf("en"), "", "", "", emptyMap(), "http://localhost/", "", "", emptyMap(), emptyMap(), emptyMap(), emptyMap(),
                User(), "UTC", "live", false, false, emptyMap()))
        }
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (activity.navController.currentDestination?.id != R.id.fragment_event_list && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
    }
}
