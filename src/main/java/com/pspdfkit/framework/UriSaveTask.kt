package com.pspdfkit.framework

import android.net.Uri
import io.reactivex.functions.Action

/** Once the document is saved to the uri, waits for the fragment's UI to open the saved copy. */
internal class UriSaveTask(
    private val fragment: RedactionProcessorFragment,
    private val document: DocumentContext,
    private val uri: Uri
) : Action {
    override fun run() = fragment.awaitUiReadyForUri(document, uri)
}
