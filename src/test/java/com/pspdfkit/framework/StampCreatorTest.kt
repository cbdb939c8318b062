package com.pspdfkit.framework

import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.EditText
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prirero.gocab17.R
import com.pspdfkit.annotations.stamps.PredefinedStampType
import com.pspdfkit.annotations.stamps.StampPickerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * In the stamp picker, the custom stamp creator makes a stamp of the typed text with
 * the date and time under it; its check button hands the stamp to the picker and closes the creator.
 */
@RunWith(RobolectricTestRunner::class)
class StampCreatorTest {
    @Test
    fun typedTextBecomesTheCustomStamp() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PrireRo)
        val picker = StampPickerView(context, true) {}
        picker.setCustomStampAnnotation(
            StampPickerItem.fromPredefinedType(context, PredefinedStampType.CUSTOM).build())

        picker.findViewById<EditText>(R.id.pspdf__custom_stamp_creator_dialog_text).setText("Approved")
        shadowOf(Looper.getMainLooper()).idle()
        picker.findViewById<FloatingActionButton>(R.id.pspdf__custom_stamp_creator_dialog_floating_button).performClick()

        val stamp = picker.customStampAnnotation
        assertEquals("Approved", stamp.title)
        assertNotNull(stamp.read)
        assertFalse(picker.a())
    }
}
