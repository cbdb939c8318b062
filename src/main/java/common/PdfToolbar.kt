/*
 * Holds the document viewer's five action bar buttons and routes their clicks. Each click listener
 * class takes the toolbar and forwards onClick to one method of the toolbar's listener, so a
 * single Listener receives every button event. The listeners read only toolbar.listener, never the
 * button fields.
 */
package common

import android.view.View
import android.widget.ImageView

/**
 * The document viewer's action bar buttons (search, grid, annotate, Q&A, share; the viewer fills
 * them from its action bar layout) and the listener that their clicks go to.
 */
class PdfToolbar(@JvmField val listener: PdfToolbarContract.Listener) {
    @JvmField var searchButton: ImageView? = null
    @JvmField var gridButton: ImageView? = null
    @JvmField var annotateButton: ImageView? = null
    @JvmField var qaButton: ImageView? = null
    @JvmField var shareButton: ImageView? = null
}

interface PdfToolbarContract {
    interface Listener {
        fun onSearchClicked()
        fun onGridClicked()
        fun onEditClicked()
        fun onQnAClicked()
        fun onShareClicked()
    }
}

class SearchButtonClickListener(private val toolbar: PdfToolbar) : View.OnClickListener {
    override fun onClick(view: View) = toolbar.listener.onSearchClicked()
}

class GridButtonClickListener(private val toolbar: PdfToolbar) : View.OnClickListener {
    override fun onClick(view: View) = toolbar.listener.onGridClicked()
}

/**
 * The annotate button calls onEditClicked, the one listener method whose name differs from its
 * button's.
 */
class AnnotateButtonClickListener(private val toolbar: PdfToolbar) : View.OnClickListener {
    override fun onClick(view: View) = toolbar.listener.onEditClicked()
}

class QaButtonClickListener(private val toolbar: PdfToolbar) : View.OnClickListener {
    override fun onClick(view: View) = toolbar.listener.onQnAClicked()
}

class ShareButtonClickListener(private val toolbar: PdfToolbar) : View.OnClickListener {
    override fun onClick(view: View) = toolbar.listener.onShareClicked()
}
