/*
 * Reacts to a Boolean result for a fragment: when it is true and the fragment still has a PDF UI,
 * a descriptor for the uri, carrying the loaded document's password, is added to the document
 * coordinator and made visible.
 */
package com.pspdfkit.framework

import android.net.Uri
import com.pspdfkit.ui.DocumentDescriptor
import io.reactivex.functions.Consumer
import com.pspdfkit.document.PdfDocument as LoadedDocument

internal class DocumentUriConsumer<T>(
    internal val presenter: RedactionProcessorFragment,
    internal val uri: Uri,
    internal val document: LoadedDocument
) : Consumer<Boolean> {

    override fun accept(hasPdfUi: Boolean) {
        val pdfCoordinator = RedactionProcessorFragment.getPdfUi(this.presenter)
        if (hasPdfUi && pdfCoordinator != null) {
            val descriptor = DocumentDescriptor.fromUri(this.uri, this.document.getDocumentSource().password)
            pdfCoordinator.getDocumentCoordinator().addDocument(descriptor)
            pdfCoordinator.getDocumentCoordinator().setVisibleDocument(descriptor)
        }
        // The reset runs in every case, including when nothing was added.
        RedactionProcessorFragment.resetFragmentDefault(this.presenter, false, 1)
    }
}
