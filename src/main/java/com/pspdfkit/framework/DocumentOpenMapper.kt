package com.pspdfkit.framework

import android.content.Context
import app.DocumentLoader
import com.pspdfkit.document.PdfDocument
import io.reactivex.functions.Function
import o.LibraryStartedCheck
import com.pspdfkit.document.DocumentSource

/**
 * Mapper which opens a document from the document sources of the given document context.
 *
 * @param document The document context providing the sources to open.
 */
internal class DocumentOpenMapper(
  private val fragment: RedactionProcessorFragment,
  private val document: DocumentContext
) : Function<Boolean, PdfDocument> {
  /**
   * The Boolean argument is ignored. requireContext throws if the fragment is not attached.
   */
  override fun apply(it: Boolean): PdfDocument {
    val context: Context = fragment.requireContext()
    val documentSources: List<DocumentSource> = document.documentSources
    LibraryStartedCheck.checkStarted()
    context.checkNotNull("context")
    documentSources.checkNotNull("documentSources")
    // An empty source list is rejected before any loader is built.
    documentSources.checkNotEmpty("At least one document source is required to open a PDF!")

    val documentLoader = DocumentLoader(context, documentSources)

    // The document is loaded synchronously on the thread calling apply.
    return documentLoader.openDocument()
  }
}
