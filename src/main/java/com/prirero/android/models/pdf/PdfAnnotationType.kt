package com.prirero.android.models.pdf

/** The kinds of annotation stored with a document, by the name they carry in the stored JSON. */
enum class PdfAnnotationType(val stringValue: String) {
    HIGHLIGHT("highlight"),
    TEXT("text")
}
