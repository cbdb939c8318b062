package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The node's answer to a saved document: "created" or "updated", and the document's id. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfAnnotationAnswer(
    val documentStatus: String? = null,
    val documentId: String? = null
)
