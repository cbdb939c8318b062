package com.prirero.android

import android.os.Looper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.gocab17.R
import common.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The shell's first screen, chosen from the stored events (o.ActivationNavigator): stored
 * events, none active → the event list. The event is stored on the IO dispatcher before the
 * activity starts; the start's own reads run on Room's threads and resume on the main looper,
 * which is idled with a bound.
 */
@RunWith(RobolectricTestRunner::class)
class PrireRoActivityStartTest {
    @Test
    fun storedEventsOpenTheEventList() {
        runBlocking(Dispatchers.IO) {
            ServiceLocator.eventRepository().saveEvent(PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
                listOf("en"), "", "", "", emptyMap(), "http://localhost/", "", "", emptyMap(), emptyMap(), emptyMap(), emptyMap(),
                User(), "UTC", "live", false, false, emptyMap()))
        }
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        try {
            val activity = controller.get()
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (activity.navController.currentDestination?.id == R.id.fragment_event_list) break
                Thread.sleep(50)
            }
            assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
