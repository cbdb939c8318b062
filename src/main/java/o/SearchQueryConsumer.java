/*
 * A ValueConsumer that ignores the accepted value and, on each accept, runs
 * AbstractPdfSearchView.search with the view and query fixed at construction.
 */
package o;

import com.pspdfkit.ui.search.AbstractPdfSearchView;

public final class SearchQueryConsumer implements ValueConsumer {
    private AbstractPdfSearchView view;
    private String query;

    public SearchQueryConsumer (AbstractPdfSearchView abstractPdfSearchView, String string) {
        this.view = abstractPdfSearchView;
        this.query = string;
    }

    @Override
    public final void accept (Object object) {
        AbstractPdfSearchView.search(this.view, this.query);
    }
}
