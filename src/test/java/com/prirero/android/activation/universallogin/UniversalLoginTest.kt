/*
 * Checks the universal-app path through the landing and the brand page. Before the activity
 * starts, the login-configuration URL preference is pointed at the server's universal
 * configuration, and ThemeHelper's texture limit is preset. After the description label shows,
 * clicking it opens the brand page. There an unknown brand produces exactly one toast and leaves
 * BrandingManager.rebranding unchanged at "", while a known brand is stored and the e-mail page
 * opens. tearDown destroys the activity kept in started.
 */
package com.prirero.android.activation.universallogin

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.ThemeHelper
import com.prirero.gocab17.R
import app.BrandingManager
import common.ServiceLocator
import core.ApiConfig
import o.BackendTest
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * A universal app's landing (its login configuration sets universal_app_mode) offers the
 * universal login; an unknown brand is refused, a brand that the platform server knows is stored
 * and the login configuration's page opens.
 */
@RunWith(RobolectricTestRunner::class)
class UniversalLoginTest {
    private var started: ActivityController<*>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun universalLoginStoresAKnownBrandAndOpensTheActivationPage() {
        val app = RuntimeEnvironment.getApplication()
        // Marks the active network as having internet, since the brand check needs a request to
        // the server.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Written with commit() before the activity is built, so that the first configuration load
        // already uses the universal URL.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ApiConfig.LOGIN_CONFIG_KEY, BackendTest.server.url() + "login-config-universal").commit()

        // ThemeHelper's texture limit is an EGL query, native on a device: a failed query stores 0
        ThemeHelper::class.java.getDeclaredField("maxTextureSize").apply { isAccessible = true }.set(null, 0)
        // the start's input: no event stored (earlier tests in this process store some)
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup().also { started = it }
        val activity = controller.get()
        // The label is shown once the universal configuration has loaded, so it marks the landing
        // as ready.
        waitFor { activity.findViewById<View>(R.id.universalDescriptionTextView)?.visibility == View.VISIBLE }
        // the label's click listener drops clicks within half a second of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.universalDescriptionTextView).performClick()
        waitFor { activity.findViewById<View>(R.id.brandingTextInput) != null }
        assertEquals(R.id.fragment_universal_login, activity.navController.currentDestination?.id)

        val brand = activity.findViewById<TextInputLayout>(R.id.brandingTextInput).editText!!
        // The page's button sits beside the input's layout, so it is looked up from that layout's
        // parent.
        val button = (activity.findViewById<View>(R.id.brandingTextInput).parent as View).findViewById<Button>(R.id.button)
        brand.setText("nobrand")
        waitFor { button.isEnabled }
        // The toast count before the click is the baseline, since toasts from earlier steps in
        // this process may already be counted.
        val toasts = ShadowToast.shownToastCount()
        button.performClick()
        waitFor { ShadowToast.shownToastCount() > toasts }
        // Exactly one new toast, which is the refusal of the unknown brand; a second toast would
        // fail here.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        // The refused brand must not be stored.
        assertEquals("", BrandingManager.rebranding)

        brand.setText("demo")
        button.performClick()
        // The page opens only after the server accepts the brand, so the test polls for the
        // navigation.
        waitFor { activity.navController.currentDestination?.id == R.id.fragment_email_login }
        assertEquals(R.id.fragment_email_login, activity.navController.currentDestination?.id)
        assertEquals("demo", BrandingManager.rebranding)
    }

    /**
     * Polls every 20 ms, idling the main looper between checks, for at most 15 s, and returns
     * silently when time runs out.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !condition()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
