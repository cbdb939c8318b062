package com.prirero.android.fragments

import android.os.Looper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.lock.event.edit.EditLockCodePreference
import com.prirero.gocab17.R
import common.ServiceLocator
import o.PrireRoUri
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The function openappsettings, run on the current screen, opens the settings through
 * to_fragment_settigns, with the event lock code's preference from settings_preferences. The event
 * here sets no "event-lock": with one, the preference is looked up under a hidden key, which stays
 * hidden, so the lookup finds nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFunctionTest {
    private val start = Robolectric.buildActivity(PrireRoActivity::class.java)

    @After
    fun close() {
        start.pause().stop().destroy()
    }

    @Test
    fun openAppSettingsShowsTheSettings() {
        val activity = start.setup().get()
        // The start's own choice (the landing, as no event is stored) lands first, else it would open over the settings.
        val end = System.currentTimeMillis() + 10_000
        while (activity.navController.currentDestination?.id != R.id.fragment_landing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        ServiceLocator.eventRepository().activeEvent = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false,
            false, false, listOf("en"), "", "", "", emptyMap(), "http://localhost", "", "", emptyMap(), emptyMap(),
            emptyMap(), mapOf("en" to emptyMap<String, Any>()), User(), "UTC", "live", true, false, emptyMap())
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        PrireRoUri.fromMap(mapOf("method" to "openappsettings", "params" to emptyMap<String, Any>()))
            .toFunction().execute(host.primaryNavigationFragment!!)
        shadowOf(Looper.getMainLooper()).idle()

        val settings = host.primaryNavigationFragment as SettingsFragment
        assertTrue(settings.preferenceScreen.getPreference(0) is EditLockCodePreference)
    }
}
