/*
 * Saves an event into the service locator's repository, shows the remove dialog for it and presses
 * OK, then waits until the database holds no events. The second test recreates the activity first,
 * so OK is pressed on the instance that the fragment manager rebuilt. All database calls go
 * through onIo, which runs them on Dispatchers.IO while the main looper keeps being idled.
 */
package com.prirero.android.dialogs

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.eventlist.EventListViewModel
import common.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The event list's remove dialog; its OK removes the installed event from the device. */
@RunWith(RobolectricTestRunner::class)
class RemoveInstalledEventDialogTest {
    /**
     * Kept so tearDown can close the activity even when an assertion fails.
     */
    private var started: ActivityController<*>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun okRemovesTheInstalledEvent() = removeWithOk(recreate = false)

    /** A rotation while the dialog shows rebuilds it from its arguments; its OK still removes the event. */
    @Test
    fun okAfterRecreationRemovesTheInstalledEvent() = removeWithOk(recreate = true)

    private fun removeWithOk(recreate: Boolean) {
        val event = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false, listOf("en"),
            "", "", "", emptyMap(), "", "", "", emptyMap(), emptyMap(), emptyMap(), mapOf("en" to emptyMap<String, Any>()),
            User(), "UTC", "live", false, false, emptyMap())
        // This is the app-wide repository, which the dialog is expected to use when it removes the
        // event.
        val repository = ServiceLocator.eventRepository()
        val dao = repository.database.appDao()
        onIo { repository.saveEvent(event) }
        // A count of 1 here makes the final count of 0 prove the removal; this also assumes the
        // database held no other events before the save.
        assertEquals(1, onIo { dao.countEvents() })

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { started = it }
        RemoveInstalledEventDialog(EventListViewModel(), event)
            .show(controller.get().supportFragmentManager, "remove_installed_event_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        // After recreate the old dialog instance belongs to a destroyed activity, so the dialog is
        // fetched again by its tag.
        if (recreate) controller.recreate()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("remove_installed_event_dialog") as RemoveInstalledEventDialog
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Polls up to 100 times, 50 ms apart, idling the main looper while events remain; once the
        // count reaches 0 the remaining rounds only query.
        for (i in 0 until 100) if (onIo { dao.countEvents() } != 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(0, onIo { dao.countEvents() })
    }

    /** Runs the block on Dispatchers.IO while the main looper keeps running. */
    private fun <T> onIo(block: suspend () -> T): T {
        // Runs the block on an IO thread instead of blocking the main one, so the loop below can
        // keep idling the main looper while the block works.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // The result is already complete, so runBlocking returns at once and rethrows any
        // exception from the block.
        return runBlocking { result.await() }
    }
}
