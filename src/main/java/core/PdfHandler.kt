package core

import androidx.fragment.app.Fragment
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.pdf.loading.LoadPdfFragment

/**
 * Opens a document screen's PDF: the loading dialog (LoadPdfFragment) downloads the file or
 * reuses the cached one and then navigates to the viewer with navDoc. navigationPending is true
 * from the start of a load until the dialog navigates.
 */
class PdfHandler private constructor() {
    var navDoc: DocumentNavDoc? = null
    var navigationPending = false

    /** Shows the loading dialog over the document screen, once for each nav doc it is given. */
    fun open(host: Fragment, doc: DocumentNavDoc) {
        if (doc === navDoc) return
        navDoc = doc
        navigationPending = true
        LoadPdfFragment().apply { arguments = LoadPdfFragment.newBundleWithNavDoc(doc) }
            .show(host.childFragmentManager, LoadPdfFragment::class.java.simpleName)
    }

    companion object {
        private val instance = PdfHandler()

        @JvmStatic
        fun getInstance(): PdfHandler = instance
    }
}
