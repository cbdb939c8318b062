/*
 * Hosts the QR fragment in a bare FragmentActivity, takes the bitmap its image view shows and
 * decodes it with ZXing, so the string passed in as an argument must come back out of the image.
 * The activity controller is kept in a field so the teardown can take the activity through pause,
 * stop and destroy after the test.
 */
package com.prirero.android.modules.qrscanner

import com.makeramen.roundedimageview.RoundedDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.prirero.gocab17.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The scanner's "my QR code" tab shows the given code as a QR image that reads back. */
@RunWith(RobolectricTestRunner::class)
class ScannerQrFragmentTest {
    /**
     * Set as soon as the activity is built; it stays null if the build throws, and the teardown's
     * safe calls then do nothing.
     */
    private var started: ActivityController<*>? = null

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun givenCodeIsShownAsAReadableQrWithoutAvatar() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { started = it }.get()
        // The same literal is both the QR argument here and the decoded text expected below.
        val fragment = ScannerQrFragment().apply { arguments = Bundle().apply { putString(ScannerQrFragment.EXTRA_QR_CODE, "pax:p1") } }
        // commitNow attaches the fragment at once, so requireView works afterwards; idling the
        // main looper then drains tasks posted to it before the image is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The cast expects the ImageView's drawable to be a RoundedDrawable; sourceBitmap yields
        // the bitmap that drawable wraps.
        val bitmap = (fragment.requireView().findViewById<ImageView>(R.id.qrContainer).drawable as RoundedDrawable).sourceBitmap
        // With the stride equal to the width, getPixels fills the array row by row, width times
        // height ARGB ints, the layout RGBLuminanceSource takes.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // decode throws when it finds no QR code, and that fails the test.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("pax:p1", read.text)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.qrAvatar).visibility)
    }
}
