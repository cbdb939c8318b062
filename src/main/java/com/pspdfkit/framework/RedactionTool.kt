/*
 * An annotation tool that creates redaction annotations by either text-based or freeform area
 * marking. Each change to the touch rectangle is sorted and mapped to PDF coordinates, and the
 * page is checked for text inside it. That flag then decides whether the tool selects text and how
 * updateAnnotation shapes the annotation. New annotations take their colors and overlay settings
 * from the handler.
 */
package com.pspdfkit.framework

import android.graphics.RectF
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant
import com.pspdfkit.annotations.Annotation
import o.AnnotationBase
import o.RedactionArea

class RedactionTool(private val handler: AnnotationToolSettings, toolVariant: AnnotationToolVariant) : BaseAnnotationTool2(handler, toolVariant) {
    private var hasTextInSelection = false
    private val selectionRect = RectF()

    protected override fun createAnnotation(selectedTextRects: MutableList<RectF>): Annotation {
        val component = RedactionArea(pageIndex, emptyList())
        // Colors pass through normalizeColor before they are stored, while the overlay text and
        // the repeat setting are stored as given.
        component.properties.put(10, ResourceUtils.normalizeColor(handler.getColor()))
        component.properties.put(11, ResourceUtils.normalizeColor(handler.getFillColor()))
        component.properties.put(8001, ResourceUtils.normalizeColor(handler.getOutlineColor()))
        component.properties.put(8002, handler.getOverlayText())
        component.properties.put(8003, handler.getRepeatOverlayText())
        return component
    }

    override fun getAnnotationTool(): AnnotationTool {
        return AnnotationTool.REDACTION
    }

    override fun getFeature(): AnnotationType2 {
        return AnnotationType2.REDACTION_ANNOTATION
    }

    protected override fun hasFixedSize(): Boolean {
        return false
    }

    protected override fun shouldSelectText(): Boolean {
        return hasTextInSelection
    }

    protected override fun keepsSelection(): Boolean {
        return false
    }

    protected override fun onTouchRectChanged(touchRect: RectF) {
        selectionRect.set(touchRect)
        // A drag can run up or left, so sort() orders the edges; for example, (50,80,10,20)
        // becomes (10,20,50,80).
        selectionRect.sort()
        val transformationMatrix = pageLayout.getPdfToViewTransformation(null)
        val pdfRect = RectF()
        MatrixUtils.mapToPdf(selectionRect, pdfRect, transformationMatrix)
        val results = RectF(pdfRect)
        val findRedactableTextInRectangle = document.getPageTextRects(pageIndex, results, true, false)
        // Any text rectangle in the area switches the tool into text selection through
        // shouldSelectText.
        hasTextInSelection = !findRedactableTextInRectangle.isEmpty()
    }

    protected override fun updateAnnotation(annotation: AnnotationBase, selectedTextRects: MutableList<RectF>, selectedScreenRect: RectF) {
        if (hasTextInSelection) {
            // If text was found but no rectangles are selected, the annotation is left unchanged.
            if (selectedTextRects.size > 0) {
                MarkupAnnotationUtils.mergeRects(annotation, selectedTextRects)
            }
        } else {
            // When there is no text, the dragged screen area is converted to PDF space and used as
            // both the bounding box and the annotation's single rectangle.
            val transformation = pageLayout.getPdfToViewTransformation(null)
            val newBoundingBox = RectF()
            MatrixUtils.mapToPdf(selectedScreenRect, newBoundingBox, transformation)
            newBoundingBox.checkNotNull("newBoundingBox")
            annotation.properties.put(9, RectF(newBoundingBox))
            annotation.setRects(listOf(newBoundingBox))
        }
    }
}
