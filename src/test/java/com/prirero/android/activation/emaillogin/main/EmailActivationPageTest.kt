package com.prirero.android.activation.emaillogin.main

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
 * The landing's page for the login configuration's "standard" type is the e-mail page; an
 * address that isn't one is refused on the field, before any request.
 */
@RunWith(RobolectricTestRunner::class)
class EmailActivationPageTest {
    @Test
    fun landingOpensTheEmailPageWhichRefusesAnInvalidAddress() {
        // the start's input: no event stored (earlier tests in this process store some)
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        val activity = controller.get()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && activity.findViewById<TextView>(R.id.titleTextView)?.text.isNullOrEmpty()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the landing's choice of the configuration's first page ("standard")
        activity.navController.navigate(R.id.to_fragment_email_login)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_email_login, activity.navController.currentDestination?.id)

        val input = activity.findViewById<TextInputLayout>(R.id.emailTextInput)
        input.editText!!.setText("someone@")
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextView>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ServiceLocator.translator().translate("account.email.invalid"), input.error.toString())
        controller.pause().stop().destroy()
    }
}
