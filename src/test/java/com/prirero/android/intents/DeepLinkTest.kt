package com.prirero.android.intents

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.ResetCode
import app.ResetCodeStore
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.app.set.SetLockFragment
import com.prirero.gocab17.R
import common.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Links reach the running app (PrireRoActivity is singleTask, so Android hands them to
 * onNewIntent). An app-lock reset link with the code that the lock's recovery mail carried opens the
 * set-lock screen and spends the code, so the same link is then refused; an activation link starts
 * the sync with its code, upper-cased; an invitation link saves its account, then opens the event list
 * with it as new_account. (resetLock links have no handler in the app; a
 * notification tap stops where it loads its event: the DAO's getEvent looks up a hidden column name.)
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val start = Robolectric.buildActivity(PrireRoActivity::class.java)

    @After
    fun close() {
        start.pause().stop().destroy()
    }

    private fun open(link: String) {
        start.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    @Test
    fun linksResetTheAppLockAndStartTheSync() {
        Thread { ServiceLocator.eventRepository().database.clearAllTables() }.apply { start(); join() }
        val activity = start.setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val code = ResetCode().also { ServiceLocator.preferences("appLockPreferences").edit().putString("resetAppCode", it.toString()).apply() }

        open("prirero://resetAppLock?token=${code.resetCode}")
        looper.idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("app_lock_fragment") is SetLockFragment)
        assertNull(ResetCodeStore.getResetAppCode())
        open("prirero://resetAppLock?token=${code.resetCode}")
        looper.idle()
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(ServiceLocator.translator().translate("app_lock.forgot_password.code_expired"), ShadowToast.getTextOfLatestToast())

        open("prirero://act?dem-1234")
        // One main-thread task at a time, up to the navigation: the sync screen's own hidden strings stop it
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && activity.navController.currentDestination?.id != R.id.fragment_sync) {
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }
        assertEquals("DEM-1234", activity.navController.currentBackStackEntry?.arguments?.getString("activation_code_arg"))
        activity.navController.popBackStack()
    }

    @Test
    fun invitationLinkOpensTheEventListWithTheNewAccount() {
        val activity = start.setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        open("prirero://invite?email=ada@example.org&invitationToken=tok-1")
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && activity.navController.currentDestination?.id != R.id.fragment_event_list) {
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }
        assertEquals("ada@example.org", activity.navController.currentBackStackEntry?.arguments?.getString("new_account"))
    }
}
