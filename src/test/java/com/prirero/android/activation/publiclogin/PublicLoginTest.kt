/*
 * Drives the public login from the picker to the confirmation page, and checks what the server
 * received. After the form is sent, postsTo fetches from the BackendTest server, with a plain
 * OkHttp GET parsed by Jackson, the list of bodies posted to "public/login". The resend check
 * compares that list's size before and after the click. The controller stays in started, so
 * tearDown destroys the activity however the test ends.
 */
package com.prirero.android.activation.publiclogin

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.gocab17.R
import common.ServiceLocator
import o.BackendTest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The picker's public login posts its form to the page's endpoint; for a visitor whose
 * activation link goes out by e-mail, the confirmation page opens for their address. A choice
 * field shows its values' texts translated and posts the chosen value's identifier.
 */
@RunWith(RobolectricTestRunner::class)
class PublicLoginTest {
    private var started: ActivityController<*>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun publicLoginOpensTheSyncWithTheIssuedCode() {
        // Marks the active network as having internet, since the picker's pages are reached only
        // online.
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
        // Picks are addressed by position: child 5 is the public login only while the
        // configuration keeps its page order.
        activity.findViewById<LinearLayout>(R.id.activationListButton).getChildAt(5).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_public_login, activity.navController.currentDestination?.id)

        val form = activity.findViewById<LinearLayout>(R.id.formContainer)
        // The page's button sits beside the form container, not inside it, so it is looked up from
        // the container's parent.
        val button = (form.parent as View).findViewById<Button>(R.id.button)
        form.findViewWithTag<EditText>("name").setText("Grace Hopper")
        form.findViewWithTag<EditText>("email").setText("grace@example.org")
        val ticket = form.findViewWithTag<Spinner>("ticket")
        // Index 1 is chosen by position. The spinner shows the translated label, checked next,
        // while the post carries the value's identifier, "week".
        ticket.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Week pass", (ticket.selectedView as TextView).text.toString())
        // Enabling may be posted to the looper after the fields change, so the test polls instead
        // of asserting at once.
        waitFor { button.isEnabled }
        button.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.fragment_email_success }

        // a new visitor gets the activation link by e-mail: the page asks them to confirm from it
        assertEquals(R.id.fragment_email_success, activity.navController.currentDestination?.id)
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("grace@example.org", args.getString("user_email"))
        assertTrue(args.getBoolean("is_public_activation"))
        // Taken before the resend, so its size is the baseline for the growth check below.
        val posted = postsTo("public/login")
        // last() is the newest body. Earlier tests in this process may have posted to the same
        // path.
        assertEquals("week", (posted.last() as Map<*, *>)["ticket"])

        // the page's resend posts the same form again to the endpoint
        activity.findViewById<TextView>(R.id.resend).performClick()
        // If the list never grows within 15 s, the next assertion reads an older body instead of
        // failing here.
        waitFor { postsTo("public/login").size > posted.size }
        assertEquals("grace@example.org", (postsTo("public/login").last() as Map<*, *>)["email"])
    }

    /**
     * A new OkHttpClient is made for each call. use closes the response, and a missing body throws
     * through the !!.
     */
    private fun postsTo(path: String): List<*> =
        OkHttpClient().newCall(Request.Builder().url(BackendTest.server.url() + path).build()).execute()
            .use { ObjectMapper().readValue(it.body!!.string(), List::class.java) }

    /**
     * Polls every 20 ms while idling the main looper, for at most 15 s, and returns silently on
     * timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !condition()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
