/*
 * Builds a BadgedDrawable from the app context, two true flags and two colour resources, switches
 * the active flag of each part in turn and reads the private baseDrawable and badgeDrawable fields
 * through reflection to check their alpha.
 */
package com.pspdfkit.framework

import android.graphics.drawable.Drawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Dimming the base or the badge of a badged icon dims that one only. */
@RunWith(RobolectricTestRunner::class)
class BadgedDrawableTest {
    /**
     * Reflection looks the private field up by its declared name, so renaming the field makes this
     * throw NoSuchFieldException.
     */
    private fun BadgedDrawable.child(name: String) =
        BadgedDrawable::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as Drawable

    @Test
    fun inactiveBaseOrBadgeDimsItself() {
        val drawable = BadgedDrawable(RuntimeEnvironment.getApplication(), true, true,
            android.R.color.black, android.R.color.white)

        // An inactive part drops to alpha 128, about half of the full 255, while the other part
        // stays at 255.
        drawable.setBaseActive(false)
        assertEquals(128, drawable.child("baseDrawable").alpha)
        assertEquals(255, drawable.child("badgeDrawable").alpha)

        // The base is made active again first, so the second pair of asserts looks at the badge
        // alone.
        drawable.setBaseActive(true)
        drawable.setBadgeActive(false)
        assertEquals(255, drawable.child("baseDrawable").alpha)
        assertEquals(128, drawable.child("badgeDrawable").alpha)
    }
}
