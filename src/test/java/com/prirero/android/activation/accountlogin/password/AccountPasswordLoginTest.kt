/*
 * Drives the account login screens of a started PrireRoActivity against the test backend. start()
 * prepares each case: it reports the device as online, signs up a fresh account, empties the
 * database and waits for the first screen. waitFor then lets the screens and their network calls
 * settle between steps. tearDown destroys the activity that start() built.
 */
package com.prirero.android.activation.accountlogin.password

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import android.os.Bundle
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.gocab17.R
import common.ServiceLocator
import o.BackendTest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * On the account login's e-mail page a known address leads to the password page; the right
 * password signs the account in: it is stored with its token and the event list opens.
 */
@RunWith(RobolectricTestRunner::class)
class AccountPasswordLoginTest {
    /**
     * Left null if start() fails before building the activity, so tearDown then does nothing.
     */
    private var controller: ActivityController<PrireRoActivity>? = null
    /**
     * Set only by start(); reading it earlier throws.
     */
    private lateinit var activity: PrireRoActivity

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun emailThenPasswordSignsInAndOpensTheEventList() {
        val email = start()
        activity.navController.navigate(R.id.to_fragment_account_login)
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText(email)
        activity.findViewById<TextView>(R.id.button).performClick()
        // The e-mail check is a network call, so the page change is polled rather than expected
        // right after one idle.
        waitFor { activity.navController.currentDestination?.id == R.id.fragment_account_password }
        // Must match the password given at signup in start() for the sign-in to succeed.
        activity.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText("Secret123")
        activity.findViewById<TextView>(R.id.button).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.fragment_event_list }

        assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
        var stored: String? = null
        // Runs off the main thread, as Room rejects queries there by default. stored stays null
        // when no account row has the e-mail as id.
        Thread { stored = ServiceLocator.eventRepository().database.query("SELECT token FROM accounts WHERE id = ?", arrayOf(email))
            .use { if (it.moveToFirst()) it.getString(0) else null } }.apply { start(); join() }
        assertEquals(false, stored.isNullOrEmpty())
    }

    /** A wrong password is refused on its field; the forgotten-password link opens recovery for the same address. */
    @Test
    fun wrongPasswordIsRefusedAndRecoveryStartsWithTheAddress() {
        val email = start()
        // Opens the password page directly with the address as its argument, skipping the e-mail
        // page.
        activity.navController.navigate(R.id.to_fragment_account_password, Bundle().apply { putString("user_email", email) })
        shadowOf(Looper.getMainLooper()).idle()

        val password = activity.findViewById<TextInputLayout>(R.id.passwordTextInput)
        password.editText!!.setText("wrong")
        activity.findViewById<TextView>(R.id.button).performClick()
        // The refusal comes back from the backend asynchronously, so the test waits for the field
        // error to be set.
        waitFor { password.error != null }
        assertEquals(ServiceLocator.translator().translate("activation.account_login_screen.wrong_password"), password.error.toString())
        activity.findViewById<TextView>(R.id.forgotPasswordTextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_password_recover, activity.navController.currentDestination?.id)
        assertEquals(email, activity.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.text.toString())
    }

    /** The input: a device online, an account on the platform, and no event stored; the app started on it. */
    private fun start(): String {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // nanoTime makes each run's address new, so signups from earlier tests against the same
        // backend do not clash.
        val email = "signin${System.nanoTime()}@example.com"
        OkHttpClient().newCall(Request.Builder().url(BackendTest.server.url() + "account/signup")
            .post("""{"email":"$email","password":"Secret123"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // No event stored, so the start leads to the landing and not to the event list.
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        activity = controller!!.get()
        // A non-empty title marks that the start's first screen has loaded and can be navigated
        // from.
        waitFor { !activity.findViewById<TextView>(R.id.titleTextView)?.text.isNullOrEmpty() }
        return email
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Returns quietly on timeout; the assertion that follows reports the failure.
        while (System.currentTimeMillis() < end && !condition()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
