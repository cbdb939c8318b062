package com.prirero.android

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.prirero.android.fragments.AlertDialogFragment
import common.ActionExecutor
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * An `alert` action reaches the started activity's function receiver and shows its dialog on
 * the current screen. The banner and plain-dialog receivers listen under hidden action names
 * (decodeString/StringCipher resolve nothing), so a push banner or an InAppDialog broadcast
 * reaches neither of them.
 */
@RunWith(RobolectricTestRunner::class)
class PrireRoActivityDialogsTest {
    private var started: ActivityController<*>? = null

    /** Its receivers stay on the process-wide broadcast manager until it is destroyed. */
    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun alertActionShowsItsDialog() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().also { started = it }
        shadowOf(Looper.getMainLooper()).idle()

        ActionExecutor.execute(hashMapOf("method" to "alert", "params" to hashMapOf("title" to "Hello", "message" to "Doors open at 9")))
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Doors open at 9", (dialog.findViewById<TextView>(android.R.id.message))!!.text.toString())
    }

    /** Each button of a three-button dialog runs its own hook. */
    @Test
    fun neutralButtonRunsTheNeutralHook() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { started = it }
        val fragment = RecordingDialog()
        fragment.setButtons(listOf(mapOf<String, Any>("title" to "No"), mapOf<String, Any>("title" to "Yes"), mapOf<String, Any>("title" to "Later")))
        fragment.show(activity.get().supportFragmentManager, "alert")
        shadowOf(Looper.getMainLooper()).idle()

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("neutral"), fragment.pressed)
    }

    class RecordingDialog : AlertDialogFragment() {
        val pressed = ArrayList<String>()
        override fun onPositiveButtonClick(dialog: DialogInterface) { pressed.add("positive") }
        override fun onNeutralButtonClick(dialog: DialogInterface) { pressed.add("neutral") }
    }
}
