package com.prirero.android.dialogs

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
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

/** J36: the event list's remove dialog; its OK removes the installed event from the device. */
@RunWith(RobolectricTestRunner::class)
class RemoveInstalledEventDialogTest {
    @Test
    fun okRemovesTheInstalledEvent() {
        val event = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false, listOf("en"),
            "", "", "", emptyMap(), "", "", "", emptyMap(), emptyMap(), emptyMap(), mapOf("en" to emptyMap<String, Any>()),
            User(), "UTC", "live", false, false, emptyMap())
        val dao = ServiceLocator.eventRepository().database.appDao()
        runBlocking(Dispatchers.IO) { ServiceLocator.eventRepository().saveEvent(event) }
        assertEquals(1, runBlocking(Dispatchers.IO) { dao.countEvents() })

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RemoveInstalledEventDialog(EventListViewModel(), event)
        dialog.show(activity.supportFragmentManager, "remove_installed_event_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        for (i in 0 until 100) if (runBlocking(Dispatchers.IO) { dao.countEvents() } != 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(0, runBlocking(Dispatchers.IO) { dao.countEvents() })
    }
}
