package o;

/** Stand-in for the PDF library's page event listener (not served): told when a document's page changes or is updated. */
public abstract class PageEventListener {
    public void onPageChanged(InternalDocument document, int pageIndex) {
    }

    public void onPageUpdated(InternalDocument document, int pageIndex) {
    }
}
