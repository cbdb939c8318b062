package o;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the PDF library's controller of the document view's page views (not served): its
 * entries, each a page view, which o/PageChangeAdapter moves and refreshes.
 */
public class PageViewController {
    public final Entries entries = new Entries();

    /** The page views' entries. */
    public static final class Entries {
        private final List<Entry> list = new ArrayList<>();

        public void add(Entry entry) {
            list.add(entry);
        }

        public void forEachEntry(Consumer<Entry> action) {
            for (Entry entry : list) {
                action.accept(entry);
            }
        }
    }

    /** One page view. */
    public static class Entry {
        public final PageView pageView;

        public Entry(PageView pageView) {
            this.pageView = pageView;
        }
    }

    /** A page view: the page it shows, and a redraw of one page. */
    public interface PageView {
        void setCurrentPageIndex(int pageIndex);

        void refreshPage(int pageIndex);
    }
}
