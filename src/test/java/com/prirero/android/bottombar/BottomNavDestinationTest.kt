/*
 * Starts the main activity and waits until it has navigated to landing, then sets an active event
 * through the service locator. It then navigates to home and back to landing, checking that the
 * bottom bar fragment and its container follow the destination.
 */
package com.prirero.android.bottombar

import android.os.Looper
import android.view.View
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.gocab17.R
import common.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The main activity's destination listener (o.BottomNavDestinationListener): home with an active
 * event gets the bottom navigation, and a fullscreen destination hides it.
 */
@RunWith(RobolectricTestRunner::class)
class BottomNavDestinationTest {
    /**
     * The controller is only built here; the test starts it with setup and close tears it down
     * after each test.
     */
    private val start = Robolectric.buildActivity(PrireRoActivity::class.java)

    @After
    fun close() {
        start.pause().stop().destroy()
    }

    @Test
    fun homeWithAnActiveEventShowsTheBottomNavigation() {
        val activity = start.setup().get()
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds until start-up navigation reaches landing, idling the main
        // looper between sleeps so posted work runs. If landing is never reached the loop simply
        // ends and the navigation below starts from wherever the activity is.
        while (activity.navController.currentDestination?.id != R.id.fragment_landing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The active event is set only after landing is reached and before home is opened, so it
        // is in place when the home destination is shown.
        ServiceLocator.eventRepository().activeEvent = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false,
            false, false, listOf("en"), "", "", "", emptyMap(), "", "", "", emptyMap(), emptyMap(),
            emptyMap(), mapOf("en" to emptyMap<String, Any>()), User(), "UTC", "live", true, false, emptyMap())

        activity.navController.navigate(R.id.to_fragment_home)
        shadowOf(Looper.getMainLooper()).idle()
        // After idling, the bottom bar fragment is expected in flBottomNavigation and its
        // container visible.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.flBottomNavigation) is BottomNavigationNavFragment)
        assertEquals(View.VISIBLE, activity.bottomNavContainer.visibility)

        // Landing hides the bar, so the container is expected to be GONE, not merely invisible.
        activity.navController.navigate(R.id.to_fragment_landing)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.bottomNavContainer.visibility)
    }
}
