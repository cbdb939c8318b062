package com.prirero.android.activation.eventlogin

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.gocab17.R
import common.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * J12: the picker's event login ("standard_plus") shows the page's texts and takes the page's pax
 * field (e-mail) and an activation code; the login then starts. It stops at the hidden column
 * name of the stored events' query, before it would open the sync with the code and the pax value.
 */
@RunWith(RobolectricTestRunner::class)
class EventLoginTest {
    private var started: ActivityController<*>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun eventLoginTakesPaxValueAndCodeThenStartsTheLogin() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        // the start's input: no event stored (earlier tests in this process store some)
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup().also { started = it }
        val activity = controller.get()
        waitFor { activity.findViewById<Button>(R.id.button)?.run { isShown && isEnabled } == true }
        activity.findViewById<Button>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<LinearLayout>(R.id.activationListButton).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_event_login, activity.navController.currentDestination?.id)

        assertEquals("Enter your event code", activity.findViewById<TextView>(R.id.titleTextView).text.toString())
        val login = activity.findViewById<Button>(R.id.button)
        activity.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ada@example.org")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(login.isEnabled)
        activity.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText("DEM-1234")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.isEnabled)
        login.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the login starts: its check whether the code is already installed reads the stored
        // events, whose query stops at a hidden column name (EventListQuery), before the sync
        assertEquals(View.GONE, login.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !condition()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
