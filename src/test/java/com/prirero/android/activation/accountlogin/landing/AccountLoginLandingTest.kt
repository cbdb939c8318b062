package com.prirero.android.activation.accountlogin.landing

import android.os.Looper
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.gocab17.R
import common.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The account login's first page (the landing's page for "account_login") offers the magic
 * link; its button opens the e-mail page in account mode, with the account's e-mail hint.
 */
@RunWith(RobolectricTestRunner::class)
class AccountLoginLandingTest {
    @Test
    fun magicLinkButtonOpensTheEmailPageForAnAccount() {
        // the start's input: no event stored (earlier tests in this process store some)
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        val activity = controller.get()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && activity.findViewById<TextView>(R.id.titleTextView)?.text.isNullOrEmpty()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        activity.navController.navigate(R.id.to_fragment_account_login_landing)
        shadowOf(Looper.getMainLooper()).idle()
        val translator = ServiceLocator.translator()
        assertEquals(translator.translate("activation.account_login_screen.manual_login"),
            activity.findViewById<TextView>(R.id.loginManually).text.toString())

        activity.findViewById<TextView>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_email_login, activity.navController.currentDestination?.id)
        assertEquals(translator.translate("activation.account_login_screen.email_placeholder"),
            activity.findViewById<TextInputLayout>(R.id.emailTextInput).hint.toString())
        controller.pause().stop().destroy()
    }
}
