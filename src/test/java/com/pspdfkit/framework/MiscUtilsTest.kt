package com.pspdfkit.framework

import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A stored page rect becomes a rect with its own left, top, right and bottom. */
@RunWith(RobolectricTestRunner::class)
class MiscUtilsTest {
    @Test
    fun pageRectKeepsItsSides() {
        val stored = object : PageRectProvider {
            override val left = 10f
            override val top = 200f
            override val right = 110f
            override val bottom = 150f
        }

        assertEquals(RectF(10f, 200f, 110f, 150f), stored.toRectF())
    }
}
