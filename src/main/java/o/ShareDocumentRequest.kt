package o

import com.prirero.android.models.navdoc.DocumentNavDoc

/** Sends the sharing of a document (its title and location) as a document_share_evt. */
class ShareDocumentRequest(navDocument: DocumentNavDoc) : AnalyticsEvent("document_share_evt") {
    init {
        setProperty(mapOf("title" to navDocument.title, "location" to navDocument.docLocation))
    }
}
