/*
 * Drives the activation picker end to end inside the activity under Robolectric. It marks the
 * active network online, empties the event database, starts the activity, clicks from the landing
 * into the picker, and then clicks into the single sign-on page and its button. Every click is
 * followed by idling the main looper, so that navigation and view updates have run before the next
 * assertion. The custom tab's launch is read back as the next started activity, and the activity
 * is torn down at the end.
 */
package com.prirero.android.activation.activationlistpage

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import app.MainApplication
import com.prirero.android.PrireRoActivity
import com.prirero.gocab17.R
import common.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Online, the landing's button opens the method picker with one button per page of the
 * login configuration (the backend stand-in's five); picking single sign-on opens its page, whose
 * button opens the page's endpoint, with the app's scheme, in a custom tab.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationPickerTest {
    @Test
    fun pickerOpensSingleSignOnWhichOpensItsEndpoint() {
        // The app reads connectivity through ConnectivityManager, so the active network is given a
        // capability set that contains NET_CAPABILITY_INTERNET.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        // the start's input: no event stored (earlier tests in this process store some)
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        val activity = controller.get()
        // The landing's button is usable only once its configuration has loaded, so the test polls
        // for it instead of idling once.
        waitFor { activity.findViewById<Button>(R.id.button)?.run { isShown && isEnabled } == true }
        activity.findViewById<Button>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_activation_list, activity.navController.currentDestination?.id)
        val picks = activity.findViewById<LinearLayout>(R.id.activationListButton)
        assertEquals(6, picks.childCount)
        // Picks are found by position, so index 3 stays single sign-on only while the
        // configuration keeps its page order.
        picks.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_sso, activity.navController.currentDestination?.id)

        waitFor { activity.findViewById<Button>(R.id.button)?.run { isShown && isEnabled } == true }
        activity.findViewById<Button>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tab may be started from the activity or from the application context, so both are
        // checked. If neither recorded a start, started is null and the assertion below throws.
        val started = shadowOf(activity).nextStartedActivity
            ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("https://sso.example.com/login?scheme=" + MainApplication.instance.scheme(), started.data.toString())
        controller.pause().stop().destroy()
    }

    /**
     * Checks the condition every 20 ms and idles the main looper between checks so posted work
     * runs. After 15 s it gives up without failing, and the assertion that follows reports the
     * failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !condition()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
