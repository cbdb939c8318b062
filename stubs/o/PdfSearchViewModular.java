package o;

import android.content.Context;
import android.view.View;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.search.AbstractPdfSearchView;

/**
 * Stand-in for the PDF library's public API (not served), shown by the app's viewer (ShowPdfFragment):
 * the search view over the pages. Without the engine there is no text to search; it keeps the
 * document that it is given and its listener, and shows and hides itself.
 */
public class PdfSearchViewModular extends AbstractPdfSearchView implements DocumentListener {
    private SearchResultListeners.OnSearchResultsListener searchViewListener;
    private PdfDocument document;

    public PdfSearchViewModular(Context context) {
        super(context);
    }

    public void setSearchViewListener(SearchResultListeners.OnSearchResultsListener listener) {
        searchViewListener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
    }

    public boolean isDisplayed() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
