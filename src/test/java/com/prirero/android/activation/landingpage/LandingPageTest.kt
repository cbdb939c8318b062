package com.prirero.android.activation.landingpage

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.PrireRoActivity
import com.prirero.gocab17.R
import common.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * With no event stored, the start opens the landing, whose presenter loads the login
 * configuration and shows its welcome texts and the activation button.
 */
@RunWith(RobolectricTestRunner::class)
class LandingPageTest {
    private var started: ActivityController<*>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun emptyDatabaseStartShowsTheLandingWithItsWelcomeTexts() {
        // the start's input: no event stored (earlier tests in this process store some)
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup().also { started = it }
        val activity = controller.get()
        val end = System.currentTimeMillis() + 10_000
        var title: TextView? = null
        while (System.currentTimeMillis() < end && title?.text.isNullOrEmpty()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            title = activity.findViewById(R.id.titleTextView)
        }

        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)
        val translator = ServiceLocator.translator()
        val welcome = listOf("activation.welcome_screen.welcome_title", "activation.welcome_screen.welcome_fail_title")
            .map { translator.translate(it) }
        assertTrue(title?.text.toString(), title?.text.toString() in welcome)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.button).visibility)
    }

    /** OK on the dialog offered for an already activated code reopens that event's sync. */
    @Test
    fun okOnTheAlreadyActivatedDialogOpensTheSyncWithItsCode() {
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().also { started = it }.get()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && activity.findViewById<TextView>(R.id.titleTextView)?.text.isNullOrEmpty()) {
            Thread.sleep(20)
            looper.idle()
        }
        val landing = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ActivationPageFragment
        landing.showDialog("already activated", "reopen?", "OK", "Cancel", "DEM-1234")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // One main-thread task at a time, up to the navigation: the sync screen itself is not created
        while (System.currentTimeMillis() < end && activity.navController.currentDestination?.id != R.id.fragment_sync) {
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }

        assertEquals(R.id.fragment_sync, activity.navController.currentDestination?.id)
        assertEquals("DEM-1234", activity.navController.currentBackStackEntry?.arguments?.getString("activation_code_arg"))
        // the sync screen's own hidden strings stop its creation, so the activity is not run on
        started = null
    }
}
