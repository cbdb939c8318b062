package o;

import java.util.function.Consumer;

/** Stand-in for the PDF library's page-update step (not served): redraws the updated page in one entry. */
public final class PageUpdatedCallback implements Consumer<PageViewController.Entry> {
    private final int pageIndex;

    public PageUpdatedCallback(InternalDocument document, int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void accept(PageViewController.Entry entry) {
        PageChangeAdapter.refreshPage(pageIndex, entry);
    }
}
