package com.prirero.android.legalrequirements.data

/** A legal document's URL and its HTML in each language, as kept for offline use. */
data class CachedLegalDocumentLink(
    val url: String = "",
    val htmlDataTranslations: List<CachedLegalDocumentData> = emptyList()
)
