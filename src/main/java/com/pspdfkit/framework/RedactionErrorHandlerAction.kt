package com.pspdfkit.framework

import com.pspdfkit.document.PdfDocument
import io.reactivex.functions.Consumer

/** Takes the redacted document and waits for the fragment's UI to show it. */
internal class RedactionErrorHandlerAction(private val fragment: RedactionProcessorFragment) : Consumer<PdfDocument> {
    override fun accept(document: PdfDocument) = fragment.awaitUiReadyForDocument(document as DocumentContext)
}
