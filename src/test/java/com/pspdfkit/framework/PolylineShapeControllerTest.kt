/*
 * Builds a red PolylineAppearance with no line ends and a PolylineShapeController over it, then
 * calls the controller with the appearance's own values, once with the same ends and once with an
 * open arrow at the second end. The second test applies a LineEndStyleModel built with 0.5 and 3
 * to a line annotation and reads both values back from the annotation's properties.
 */
package com.pspdfkit.framework

import android.graphics.Color
import app.ValuePair
import com.pspdfkit.annotations.LineEndType
import android.graphics.PointF
import com.pspdfkit.annotations.LineAnnotation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.BorderStylePreset

/** A shape's display matches an annotation's style only when its line ends match too; a style model writes the alpha and thickness it was given. */
@RunWith(RobolectricTestRunner::class)
class PolylineShapeControllerTest {
    @Test
    fun changedLineEndIsNoMatch() {
        val shown = PolylineAppearance(Color.RED, 0, 2f, 1f, BorderStylePreset.DEFAULT, ValuePair(LineEndType.NONE, LineEndType.NONE))
        val controller = PolylineShapeController(shown)
        // Every argument but the last is read from shown, so the two asserts differ only in the
        // line ends passed.
        fun matches(ends: ValuePair<LineEndType, LineEndType>) =
            controller.a(shown.c(), shown.d(), shown.e(), shown.k(), shown.i(), shown.j(), shown.l(), shown.b(), ends)

        assertTrue(matches(ValuePair(LineEndType.NONE, LineEndType.NONE)))
        // Only the second end changes, from NONE to OPEN_ARROW, and the result turns false.
        assertFalse(matches(ValuePair(LineEndType.NONE, LineEndType.OPEN_ARROW)))
    }

    @Test
    fun styleModelWritesItsAlphaAndThickness() {
        val line = LineAnnotation(0, PointF(0f, 0f), PointF(10f, 10f))
        LineEndStyleModel(Color.RED, 0, 0.5f, 3f, BorderStylePreset.DEFAULT, ValuePair(LineEndType.NONE, LineEndType.NONE))
            .updateAnnotationProperties(line)

        // The tolerance of 0 demands exactly the floats passed to the model; the non-null
        // assertion comes before unboxing.
        assertEquals(0.5f, line.properties.a(12, Float::class.javaObjectType)!!, 0f)
        assertEquals(3f, line.properties.a(101, Float::class.javaObjectType)!!, 0f)
    }
}
