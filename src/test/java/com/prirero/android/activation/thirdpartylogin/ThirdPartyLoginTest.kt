/*
 * Covers the third-party login page reached from the picker, once with a complete form and once
 * with a mandatory field left blank. Both tests share openThirdPartyPage, which marks the network
 * online, empties the database, starts the activity, clicks through to the page and leaves the
 * controller in started for tearDown. Results are checked through the current destination, the
 * field's error state and the number of stored accounts, which countAccounts reads on a worker
 * thread.
 */
package com.prirero.android.activation.thirdpartylogin

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.gocab17.R
import common.ServiceLocator
import kotlinx.coroutines.runBlocking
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
 * The picker's third-party login posts its form to the page's endpoint; the account that the
 * answer names is stored and, with no single invitation to open, the event list opens for it. A
 * blank mandatory field is marked with its error instead, and nothing is posted.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyLoginTest {
    /**
     * Set by openThirdPartyPage, so tearDown destroys whichever activity the test started.
     */
    private var started: ActivityController<*>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun thirdPartyLoginStoresTheAccountAndOpensTheEventList() {
        val activity = openThirdPartyPage()
        val form = activity.findViewById<LinearLayout>(R.id.formContainer)
        form.findViewWithTag<EditText>("email").setText("grace@example.org")
        // Both tagged fields are filled, so that the click reaches the post.
        form.findViewWithTag<EditText>("member_id").setText("1815")
        waitFor { activity.findViewById<Button>(R.id.continueButton).isEnabled }
        activity.findViewById<Button>(R.id.continueButton).performClick()
        // Navigation follows the server's answer, so the test polls rather than idling once.
        waitFor { activity.navController.currentDestination?.id == R.id.fragment_event_list }

        assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
        assertEquals("grace@example.org", activity.navController.currentBackStackEntry!!.arguments!!.getString("new_account"))
        // Exactly one, because openThirdPartyPage emptied the database before the activity
        // started.
        assertEquals(1, countAccounts())
    }

    @Test
    fun blankMandatoryFieldShowsItsErrorAndPostsNothing() {
        val activity = openThirdPartyPage()
        val form = activity.findViewById<LinearLayout>(R.id.formContainer)
        form.findViewWithTag<EditText>("email").setText("grace@example.org")
        // With only the e-mail filled, the button still becomes enabled. The blank member_id is
        // caught on the click, not by disabling the button.
        waitFor { activity.findViewById<Button>(R.id.continueButton).isEnabled }
        activity.findViewById<Button>(R.id.continueButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The EditText sits one layout inside its TextInputLayout, so its grandparent is the view
        // that carries the error.
        val memberId = form.findViewWithTag<EditText>("member_id").parent.parent as TextInputLayout
        assertTrue(memberId.isErrorEnabled)
        assertFalse(memberId.error.isNullOrEmpty())
        // a post would hide the button while it loads, and its answer would store the account
        assertTrue(activity.findViewById<Button>(R.id.continueButton).isShown)
        // Still on the third-party page: a failed check does not navigate.
        assertEquals(R.id.fragment_third_party, activity.navController.currentDestination?.id)
        // Zero, because the database was emptied when the page was opened and nothing was posted
        // since.
        assertEquals(0, countAccounts())
    }

    private fun openThirdPartyPage(): PrireRoActivity {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        // the start's input: no event stored (earlier tests in this process store some)
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup().also { started = it }
        val activity = controller.get()
        // The landing's button is usable only after its configuration loads, so the test polls for
        // it.
        waitFor { activity.findViewById<Button>(R.id.button)?.run { isShown && isEnabled } == true }
        activity.findViewById<Button>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Child 4 is the third-party login by position only while the configuration keeps its page
        // order.
        activity.findViewById<LinearLayout>(R.id.activationListButton).getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_third_party, activity.navController.currentDestination?.id)
        return activity
    }

    /**
     * The blocking DAO call runs on its own thread and is joined, so the value is set before
     * returning. It stays null only if that thread threw first.
     */
    private fun countAccounts(): Int? {
        var accounts: Int? = null
        Thread { accounts = runBlocking { ServiceLocator.eventRepository().database.appDao().countAccounts() } }.apply { start(); join() }
        return accounts
    }

    /**
     * Polls every 20 ms, idling the main looper each time, for at most 15 s. It never fails by
     * itself.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !condition()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
