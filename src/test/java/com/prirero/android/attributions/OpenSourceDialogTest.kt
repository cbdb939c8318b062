package com.prirero.android.attributions

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.PrireRoActivity
import com.prirero.gocab17.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The landing's licences link (the platform's login configuration offers it) opens the
 * open-source dialog, which lists the components of the asset licenses.json; a tap on one shows
 * its licence and copyright in the detail view.
 */
@RunWith(RobolectricTestRunner::class)
class OpenSourceDialogTest {
    @Test
    fun licencesLinkListsTheComponentsAndShowsOnesLicence() {
        // The device is online, so the landing reads its login configuration from the platform.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        try {
            val activity = controller.get()
            val link = idleFor { activity.findViewById<TextView>(R.id.center_footer)?.takeIf { it.isShown && it.text.isNotBlank() } }
            // A second passes before the tap (the link drops taps in the first half second of uptime).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            link.performClick()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val dialog = idleFor {
                host.childFragmentManager.primaryNavigationFragment?.childFragmentManager
                    ?.findFragmentByTag("open_source_dialog") as OpenSourceDialog?
            }
            val window = dialog.requireDialog()
            val list = window.findViewById<RecyclerView>(R.id.policiesList)
            val row = idleFor { list.findViewHolderForAdapterPosition(0)?.itemView }
            assertEquals(35, list.adapter?.itemCount)
            assertEquals("Android Jetpack (AndroidX)", row.findViewById<TextView>(R.id.title).text.toString())

            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals("Android Jetpack (AndroidX)", window.findViewById<Toolbar>(R.id.toolbar).title)
            assertEquals(View.VISIBLE, window.findViewById<WebView>(R.id.policyWebView).visibility)
            assertEquals(View.INVISIBLE, list.visibility)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun <T> idleFor(find: () -> T?): T {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(50)
        }
        return find()!!
    }
}
