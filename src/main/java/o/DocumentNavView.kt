package o

import android.view.View
import app.NavView
import com.prirero.android.fragments.DocumentNavFragment
import com.prirero.android.models.navdoc.DocumentNavDoc
import core.PdfHandler

/**
 * The document screen's view: the nav views' progress bar, button container and toolbar over the
 * fragment's layout; it opens the document's PDF (PdfHandler's loading dialog, then the viewer).
 */
class DocumentNavView(fragment: DocumentNavFragment, doc: DocumentNavDoc, view: View) :
    NavView<DocumentNavDoc, DocumentNavFragment>(fragment, doc, view) {

    private val holder = Holder(view)

    init {
        PdfHandler.getInstance().open(fragment, doc)
    }

    override fun holder(): Holder = holder
}
