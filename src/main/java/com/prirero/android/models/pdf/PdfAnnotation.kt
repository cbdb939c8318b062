package com.prirero.android.models.pdf

/**
 * One annotation of a document as stored at the node: its 1-based page, its type
 * ([PdfAnnotationType.stringValue]), the time it was changed (seconds), and for a highlight its
 * quadrilaterals, marked text and rectangle, for a note its position; the contents of both.
 */
data class PdfAnnotation(
    val page: Int = 1,
    val quadPoints: List<QuadPoints>? = null,
    val type: String = "",
    val modified: Long = 0,
    val highlightedText: String? = null,
    val highlightPdfRect: PdfRect? = null,
    val notePosX: Float? = null,
    val notePosY: Float? = null,
    val contents: String = ""
)
