package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A document's annotations as the node keeps them (the other fields of the stored document are not read). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfAnnotationDocument(
    val annotations: List<PdfAnnotation> = emptyList()
)
