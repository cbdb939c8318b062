package com.pspdfkit.framework

import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.document.PdfDocument

internal class ZIndexAnnotationMover(
    private val document: PdfDocument,
    private val annotation: Annotation,
    xFragmentController: AnnotationListController,
    firstTarget: AnnotationTarget,
    secondTarget: AnnotationTarget,
    /**
     * The offset for the z-index that needs to be added before this index is
     * given to annotations.
     */
    private val zIndexOffset: Int
) : Function<Int, CompletableSource> {

    /**
     * The offset is added to every incoming index. Index 2 with offset 3 moves the annotation to
     * 5.
     */
    override fun apply(zIndex: Int): CompletableSource {
        val annotationProvider = document.getAnnotationProvider()
        return annotationProvider.moveAnnotationAsync(annotation, zIndex + zIndexOffset)
    }

}
