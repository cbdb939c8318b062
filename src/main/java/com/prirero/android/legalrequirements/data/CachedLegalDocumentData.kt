package com.prirero.android.legalrequirements.data

/** A legal document's HTML in one language. */
data class CachedLegalDocumentData(val language: String = "", val htmlContent: String = "")
