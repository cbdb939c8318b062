package com.prirero.android.fragments

import android.os.Looper
import androidx.lifecycle.Lifecycle
import app.MainApplication
import com.prirero.android.PrireRoActivity
import com.prirero.gocab17.R
import common.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A scanned activation link (`<scheme>://act?CODE`) handed to the scan page as its camera
 * listener hands it passes the legal check (the stand-in has none for the app's brand) and starts
 * the sync with the code. The page itself stops in NavFrg.onCreate (its home and reload ids are
 * hidden strings), so it is held attached, not created, on the app's nav host.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationWithScanTest {
    private var started: ActivityController<*>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun scannedActivationLinkStartsTheSyncWithItsCode() {
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().also { started = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val page = ActivationWithScanFragment()
        navHost.childFragmentManager.beginTransaction().add(page, "scan")
            .setMaxLifecycle(page, Lifecycle.State.INITIALIZED).commitNow()

        page.runScanEvents(MainApplication.instance.scheme() + "://act?DEM-1234")
        // One main-thread task at a time, up to the navigation: the sync screen is not created,
        // as its own hidden strings stop it
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && activity.navController.currentDestination?.id != R.id.fragment_sync) {
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }

        assertEquals(R.id.fragment_sync, activity.navController.currentDestination?.id)
        assertEquals("DEM-1234", activity.navController.currentBackStackEntry?.arguments?.getString("activation_code_arg"))
        activity.navController.popBackStack()
    }
}
