/*
 * Relays document page events to the entries held by a PageViewController, using its entries'
 * forEachEntry: a page change moves each entry's page view to the new index, while a page update
 * hands the document and index to a PageUpdatedCallback.
 */
package o;

/** Forwards document page events to the entries of a {@link PageViewController}. */
final class PageChangeAdapter extends PageEventListener {

    private PageViewController controller;

    PageChangeAdapter(PageViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPageChanged(InternalDocument pspDFDocument, int i) {
        controller.entries.forEachEntry(entry -> entry.pageView.setCurrentPageIndex(i));
    }

    @Override
    public final void onPageUpdated(InternalDocument pspDFDocument, int i) {
        // The callback object carries the document and page index, so the entry visitor receives
        // both values.
        controller.entries.forEachEntry(new PageUpdatedCallback(pspDFDocument, i));
    }

    public static void refreshPage(int i, PageViewController.Entry entry) {
        entry.pageView.refreshPage(i);
    }
}
