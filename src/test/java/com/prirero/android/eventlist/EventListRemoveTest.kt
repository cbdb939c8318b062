package com.prirero.android.eventlist

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.gocab17.R
import common.EventRowAdapter
import common.ServiceLocator
import core.toRowInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In the installed-events list that the shell opens, a long press on a stored event and the
 * dialog's OK remove it from the device. The list's own rows stop in EventListQuery (a column
 * read under a hidden name), so the long press is handed to the list's row listener as its row
 * would. (A tap, the switch, opens the sync screen, whose splash stops under Robolectric at
 * ThemeHelper's EGL texture query, native on a device.)
 */
@RunWith(RobolectricTestRunner::class)
class EventListRemoveTest {
    @Test
    fun longPressAndOkRemoveTheStoredEvent() {
        val event = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
            listOf("en"), "", "", "", emptyMap(), "http://localhost/", "", "", emptyMap(), emptyMap(), emptyMap(),
            mapOf("en" to emptyMap<String, Any>()), User(), "UTC", "live", false, false, emptyMap())
        val dao = ServiceLocator.eventRepository().database.appDao()
        runBlocking(Dispatchers.IO) { ServiceLocator.eventRepository().saveEvent(event) }
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        try {
            val activity = controller.get()
            idleUntil { activity.navController.currentDestination?.id == R.id.fragment_event_list }
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val list = host.childFragmentManager.primaryNavigationFragment as EventListFragment

            val rows = list.binding.recyclerView
            (rows.adapter as EventRowAdapter).listener.onRowLongClick(rows, event.toRowInfo())
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = list.childFragmentManager.findFragmentByTag("remove_installed_event_dialog") as DialogFragment
            (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { runBlocking(Dispatchers.IO) { dao.countEvents() } == 0 }

            assertEquals(0, runBlocking(Dispatchers.IO) { dao.countEvents() })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }
}
