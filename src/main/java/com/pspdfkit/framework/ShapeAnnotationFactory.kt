package com.pspdfkit.framework

import android.graphics.PointF
import android.graphics.RectF
import com.pspdfkit.annotations.LineEndType
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.CircleAnnotation
import com.pspdfkit.annotations.InkAnnotation
import com.pspdfkit.annotations.LineAnnotation
import com.pspdfkit.annotations.SquareAnnotation

/**
 * Internal factory for creating new shape annotations.
 */
internal object ShapeAnnotationFactory {

    /**
     * Creates a new shape annotation with the properties of the given `annotation`.
     *
     * @return A new annotation (if creation was successful) or `null` (if creation failed).
     */
    @JvmStatic
    fun createTemplate(annotation: InkAnnotation, shapeTemplateIdentifier: ShapeTemplate): Annotation? {
        // Any template other than these five yields null.
        return when (shapeTemplateIdentifier) {
            ShapeTemplate.RECTANGLE, ShapeTemplate.CIRCLE -> createBoxAnnotation(annotation, shapeTemplateIdentifier)
            ShapeTemplate.LINE, ShapeTemplate.LINE_ARROW_START, ShapeTemplate.LINE_ARROW_END -> createLineAnnotation(annotation, shapeTemplateIdentifier)
            else -> null
        }
    }

    /** Creates a default line annotation. */
    @Suppress("UNCHECKED_CAST")
    private fun createLineAnnotation(annotation: InkAnnotation, shapeTemplate: ShapeTemplate): LineAnnotation? {
        // A missing point property is treated as an empty list, which returns null just below.
        var points: List<List<PointF>> = annotation.properties.a(100, MutableList::class.java) as List<List<PointF>>? ?: ArrayList()

        if (points.isEmpty()) {
            return null
        }

        // If the point count is 2, the line annotation can be equal to an arrow (based on its border end styles).
        val canCreateArrowAnnotation = points.size >= 2

        // With a single point list, the arrow templates fall back to a plain line without arrows.
        val hasEndArrow = canCreateArrowAnnotation && shapeTemplate === ShapeTemplate.LINE_ARROW_END
        val hasStartArrow = canCreateArrowAnnotation && shapeTemplate === ShapeTemplate.LINE_ARROW_START

        if (points.first().isEmpty() || points.last().isEmpty()) {
            return null
        }

        // For a plain line these come from the one list. For example, [[a, b, c]] gives a line
        // from a to c.
        var start = points.first().first()
        var end = points.last().last()

        if (hasEndArrow || hasStartArrow) {
            // An end arrow takes the first list and a start arrow the last. For example, [[a, b],
            // [c, d]] with LINE_ARROW_END gives a to b with an open arrow at b.
            val lineWithArrow = if (hasEndArrow)
                points.first()
            else
                points.last()

            // The chosen list needs at least two points to span a line.
            if (lineWithArrow.size < 2) {
                return null
            }

            start = lineWithArrow.first()
            end = lineWithArrow.last()

        } else if (points.size != 1) {
            // Without an arrow we need a simple line with one set of points.
            return null
        }

        val nativeObject = annotation.properties.a(1, Int.MIN_VALUE)

        val newAnnotation = LineAnnotation(nativeObject, start, end)
        if (hasEndArrow) {
            // Arguments are start end type, then end end type.
            newAnnotation.setLineEnds(LineEndType.NONE, LineEndType.OPEN_ARROW)
        } else if (hasStartArrow) {
            newAnnotation.setLineEnds(LineEndType.OPEN_ARROW, LineEndType.NONE)
        }
        return newAnnotation
    }

    /** Creates a default unfilled box annotation. */
    @Suppress("UNCHECKED_CAST")
    private fun createBoxAnnotation(annotation: InkAnnotation, shapeTemplate: ShapeTemplate): Annotation? {
        val points = annotation.properties.a(100, MutableList::class.java) as List<List<PointF>>? ?: ArrayList()
        // We only support one point set.
        if (points.size != 1) {
            return null
        }
        val firstPointList = points.firstOrNull()
        if (firstPointList == null || firstPointList.size < 2) {
            return null
        }

        var annotationToAdd: Annotation? = null
        when (shapeTemplate) {
            ShapeTemplate.RECTANGLE -> {
                // The points only decide whether a box is made. Its geometry comes from
                // the annotation's bounding box, for both rectangle and circle.
                val rectangle = SquareAnnotation(annotation.properties.a(1, Int.MIN_VALUE), annotation.getBoundingBox(null as RectF?))
                annotationToAdd = rectangle
            }
            ShapeTemplate.CIRCLE -> {
                val circle = CircleAnnotation(annotation.properties.a(1, Int.MIN_VALUE), annotation.getBoundingBox(null as RectF?))
                annotationToAdd = circle
            }
            else -> {
            }
        }
        return annotationToAdd
    }
}
