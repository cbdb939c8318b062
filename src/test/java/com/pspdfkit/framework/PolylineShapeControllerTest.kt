package com.pspdfkit.framework

import android.graphics.Color
import app.ValuePair
import com.pspdfkit.annotations.LineEndType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.BorderStylePreset

/** A shape's display matches an annotation's style only when its line ends match too. */
@RunWith(RobolectricTestRunner::class)
class PolylineShapeControllerTest {
    @Test
    fun changedLineEndIsNoMatch() {
        val shown = PolylineAppearance(Color.RED, 0, 2f, 1f, BorderStylePreset.DEFAULT, ValuePair(LineEndType.NONE, LineEndType.NONE))
        val controller = PolylineShapeController(shown)
        fun matches(ends: ValuePair<LineEndType, LineEndType>) =
            controller.a(shown.c(), shown.d(), shown.e(), shown.k(), shown.i(), shown.j(), shown.l(), shown.b(), ends)

        assertTrue(matches(ValuePair(LineEndType.NONE, LineEndType.NONE)))
        assertFalse(matches(ValuePair(LineEndType.NONE, LineEndType.OPEN_ARROW)))
    }
}
