package com.prirero.android.fragments

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.MainApplication
import com.prirero.android.PrireRoActivity
import com.prirero.gocab17.R
import core.DiagnosticsGestureLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Three two-finger taps on the main screen ask for the diagnostics password (the app's own
 * placeholder entry), then open the diagnostics screen with the app's identifier,
 * version and branding; its device status row sends the report and a tapped notice is posted as a
 * notification. Its setup then stops at a hidden preference key.
 */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsTest {
    private val start = Robolectric.buildActivity(PrireRoActivity::class.java)

    @After
    fun close() {
        start.pause().stop().destroy()
    }

    @Test
    fun threeTwoFingerTapsOpenDiagnostics() {
        val activity = start.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val gestures = activity.findViewById<DiagnosticsGestureLayout>(R.id.activity_container)
        repeat(3) {
            gestures.onInterceptTouchEvent(twoFingerLift())
            shadowOf(Looper.getMainLooper()).idle()
        }

        val signIn = activity.supportFragmentManager.findFragmentByTag("diagnostic_sign_in_dialog") as DialogFragment
        val dialog = signIn.dialog as androidx.appcompat.app.AlertDialog
        firstEditText(dialog.window!!.decorView)!!.setText("<DIAGNOSTIC_PASSWORD_1>")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen binds its header and switches, then stops at its last preference read, whose
        // key is hidden (the presenter's decoder has no table).
        val stop = runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()
        assertTrue(stop is StringIndexOutOfBoundsException)

        val root = activity.supportFragmentManager.findFragmentByTag("diagnostics")!!.requireView()
        assertEquals(activity.packageName, root.findViewById<TextView>(R.id.app_identifier).text.toString())
        assertEquals("2.2.1+1", root.findViewById<TextView>(R.id.app_version).text.toString())
        assertEquals(MainApplication.instance.branding(), root.findViewById<TextView>(R.id.app_branding).text.toString())

        // The device status row (o.CreateDocumentClickListener) sends the device status report.
        (root.findViewById<View>(R.id.device_status).parent as View).performClick()
        assertEquals("Creating new DeviceStatus document...", ShadowToast.getTextOfLatestToast())

        // A tapped notice (o.ItemClickHandler) is posted as a system notification with its texts.
        val notices = root.findViewById<ListView>(R.id.notices_list)
        notices.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, listOf(mapOf("title" to "Room change", "subtitle" to "Hall B")))
        notices.performItemClick(null, 0, 0)
        val manager = activity.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Room change", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Hall B", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    private fun twoFingerLift(): MotionEvent {
        val properties = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 100f + 50f * it; y = 200f } }
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_UP, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }
}
