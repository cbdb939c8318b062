package app

import android.content.Context
import android.os.Looper
import o.LockController
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The process's start (MainApplication.onCreate, run by Robolectric as Android runs it): the
 * bundled branding is in memory and a failed refresh from the platform (the stand-in has no branding
 * for the app's key) stores no 7-day mark, so the next start fetches again,
 * Joda reads its time zones through the app's provider, and the app lock's properties come from
 * the asset app_lock.json.
 */
@RunWith(RobolectricTestRunner::class)
class MainApplicationStartTest {
    @Test
    fun startLoadsBrandingTimeZonesAndLockProperties() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tr.tree.pref.branding", Context.MODE_PRIVATE)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (prefs.contains("tr.tree.branding.refresh") && LockController.getInstance().lockProperties != null) break
            Thread.sleep(50)
        }
        assertFalse(prefs.contains("tr.tree.branding.refresh"))
        val general = BrandingManager.getBrandingMap()["general"] as Map<*, *>
        assertEquals(mapOf("en" to "OK", "fr" to "OK"), general["ok"])

        assertTrue(DateTimeZone.getProvider() is ResourceZoneProvider)
        assertEquals(9 * 3_600_000, DateTimeZone.forID("Asia/Tokyo").getOffset(0L))

        val lock = LockController.getInstance().lockProperties
        assertEquals(4, lock.minLength)
        assertEquals(5, lock.maxFailedAttempts)
    }
}
