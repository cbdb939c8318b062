package com.pspdfkit.framework

import io.reactivex.functions.Function
import o.nextTextValue
import o.streamWriteFeatures

internal class ZIndexAnnotationMover(
    private val document: streamWriteFeatures,
    private val annotation: nextTextValue,
    xFragmentController: AnnotationListController,
    firstTarget: AnnotationTarget,
    secondTarget: AnnotationTarget,
    /**
     * The offset for the z-index that needs to be added before this index is
     * given to annotations.
     */
    private val zIndexOffset: Int
) : Function<Int, Any> {

    /**
     * The offset is added to every incoming index. Index 2 with offset 3 moves the annotation to
     * 5.
     */
    override fun apply(zIndex: Int): Any {
        val annotationProvider = document.getAnnotationProvider()
        return annotationProvider.moveAnnotationAsync(annotation, zIndex + zIndexOffset)
    }

}
