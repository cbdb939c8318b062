package o;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: what the page
 * editor asks for a new page, answered through the callback.
 */
public interface NewPageProvider {
    void requestNewPage(Callback callback);

    interface Callback {
        void onNewPageReady(NewPageConfig newPage);

        void onCancelled();
    }
}
