package com.pspdfkit.framework

import com.pspdfkit.ui.DocumentDescriptor
import io.reactivex.functions.Consumer

/** Shows the redacted document in the PDF UI when it is there, then resets the fragment. */
internal class DocumentUiReadyConsumer(
    private val fragment: RedactionProcessorFragment,
    private val document: DocumentContext
) : Consumer<Boolean> {
    override fun accept(hasPdfUi: Boolean) {
        val pdfUi = RedactionProcessorFragment.getPdfUi(fragment)
        if (hasPdfUi && pdfUi != null) {
            val descriptor = DocumentDescriptor.fromDocument(document)
            pdfUi.getDocumentCoordinator().addDocument(descriptor)
            pdfUi.getDocumentCoordinator().setVisibleDocument(descriptor)
        }
        RedactionProcessorFragment.resetFragmentDefault(fragment, false, 1)
    }
}
