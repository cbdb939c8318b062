/*
 * Walks an e-mail invitation through the form page and the PIN page inside the activity. The PIN
 * is not read from a server: System.out is redirected into a buffer, and the PIN is parsed out of
 * the printed line, so tearDown must put the original stream back. The controller is kept in
 * started, so tearDown destroys the activity even when an assertion fails midway. The final
 * account count is read with runBlocking on a separate thread and joined, so its value is set
 * before it is compared.
 */
package com.prirero.android.activation.emaillogin.form

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.gocab17.R
import common.ServiceLocator
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * An invitation that asks for a form: the e-mail page opens the form page, whose filled fields
 * open the PIN page; the mailed PIN stores the account and opens the event list.
 */
@RunWith(RobolectricTestRunner::class)
class EmailFormActivationTest {
    /**
     * Null until the activity starts. tearDown uses the safe calls so that a test that failed
     * before setup still tears down.
     */
    private var started: ActivityController<*>? = null
    /**
     * The original stdout, captured when the class is constructed, so that tearDown can restore it
     * after the PIN capture.
     */
    private val out = System.out

    @After
    fun tearDown() {
        System.setOut(out)
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun filledFormLeadsToThePinWhichStoresTheAccount() {
        // the start's input: no event stored (earlier tests in this process store some)
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup().also { started = it }
        val activity = controller.get()
        // A non-empty title means the landing has finished loading its configuration, so
        // navigating now is not overtaken by the landing.
        waitFor { !activity.findViewById<TextView>(R.id.titleTextView)?.text.isNullOrEmpty() }
        // the landing's choice of the configuration's first page ("standard")
        activity.navController.navigate(R.id.to_fragment_email_login)
        shadowOf(Looper.getMainLooper()).idle()
        val mail = ByteArrayOutputStream()
        // Autoflush is on, so each printed line reaches the buffer at once rather than sitting in
        // the PrintStream.
        System.setOut(PrintStream(mail, true))
        activity.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("alan@example.org")
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextView>(R.id.button).performClick()
        // The click goes through a request, so the test waits for the navigation instead of idling
        // once.
        waitFor { activity.navController.currentDestination?.id == R.id.fragment_email_form }

        val form = activity.findViewById<LinearLayout>(R.id.formContainer)
        val button = activity.findViewById<TextView>(R.id.button)
        // The button starts disabled while the company field is empty; filling that single field
        // is what enables it.
        assertFalse(button.isEnabled)
        form.findViewWithTag<EditText>("company").setText("Bletchley Park")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(button.isEnabled)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_email_success, activity.navController.currentDestination?.id)
        val values = activity.navController.currentBackStackEntry!!.arguments!!.getSerializable("form_values_arg")
        // The role was never typed here. Its value comes from the form itself, and the argument
        // map holds both fields.
        assertEquals(mapOf("company" to "Bletchley Park", "role" to "speaker"), values)
        // a resend (online) mails a new PIN and starts the page's countdown, which must not outlive the page
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val resend = activity.findViewById<TextView>(R.id.resend)
        resend.performClick()
        // The resend link reappearing is the sign that the resend request has completed.
        waitFor { resend.visibility == View.VISIBLE }
        // findAll().last() takes the newest printed PIN, which is the one the resend produced. It
        // throws NoSuchElementException if no PIN line was printed.
        val pin = Regex("PIN for alan@example.org: (\\d+)").findAll(mail.toString()).last().groupValues[1]
        // Typing the digits into the hidden field submits the PIN; no button is pressed.
        activity.findViewById<EditText>(R.id.hiddenDigitText).setText(pin)
        waitFor { activity.navController.currentDestination?.id == R.id.fragment_event_list }
        val crashes = ArrayList<Throwable>()
        // Anything thrown on the test thread while timed tasks run for 2 s, such as the countdown
        // firing after its page is gone, is collected here instead of ending the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The handler is cleared right away, so that later failures are reported normally.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)

        assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
        assertEquals("alan@example.org", activity.navController.currentBackStackEntry!!.arguments!!.getString("new_account"))
        var accounts: Int? = null
        Thread { accounts = runBlocking { ServiceLocator.eventRepository().database.appDao().countAccounts() } }.apply { start(); join() }
        // One account, because the database was emptied at the start of this test.
        assertEquals(1, accounts)
    }

    /**
     * Same polling as the other tests, with a 10 s limit. It returns silently on timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !condition()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
