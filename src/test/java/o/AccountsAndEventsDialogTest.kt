/*
 * Drives the accounts dialog on Robolectric. An account row is written straight to the app's
 * database, and the dialog is shown over a set-up activity. Its trash icon is found by content
 * description and tapped, then the confirming dialog's positive button is pressed. The insert and
 * count run on the IO dispatcher while the UI runs on the main looper, so idleUntil alternates
 * looper idling with short sleeps until the expected state appears.
 */
package o

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import common.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The accounts dialog: an account's trash icon asks first, and the dialog's delete button removes
 * the account (AccountClickListener and AccountDialogClickListener, on the dialog as
 * AccountListController).
 */
@RunWith(RobolectricTestRunner::class)
class AccountsAndEventsDialogTest {
    @Test
    fun trashThenDeleteRemovesTheAccount() {
        val dao = ServiceLocator.eventRepository().database.appDao()
        runBlocking(Dispatchers.IO) { dao.insertAccount(DBAccount("acc-1")) }
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        try {
            val dialog = AccountsAndEventsDialog(EventListViewModel(), controller.get())
            dialog.show()
            val trash = ArrayList<View>()
            // The list fills asynchronously, so the search is repeated, clearing earlier finds
            // each time, until the icon for acc-1 exists.
            idleUntil {
                trash.clear()
                dialog.window!!.decorView.findViewsWithText(trash, "delete acc-1", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                trash.isNotEmpty()
            }
            trash[0].performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { runBlocking(Dispatchers.IO) { dao.countAccounts() } == 0 }

            assertEquals(0, runBlocking(Dispatchers.IO) { dao.countAccounts() })
        } finally {
            // The activity is taken down and the looper idled even when a step above threw.
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Returns quietly after 100 rounds of idling and 50 ms sleeps; the caller's next step then
     * fails instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }
}
