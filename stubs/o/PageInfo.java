package o;

/**
 * Stand-in for the PDF library's internals (not served): the page and sort order that a viewer
 * event reports (PageEventBus.addPageInfo reads both).
 */
public class PageInfo {
    public Integer pageIndex;
    private Object sortOrder;

    public PageInfo(Integer pageIndex, Object sortOrder) {
        this.pageIndex = pageIndex;
        this.sortOrder = sortOrder;
    }

    public Object getSortOrder() {
        return sortOrder;
    }
}
