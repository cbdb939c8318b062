package com.pspdfkit.bookmarks;

/**
 * Stand-in for the PDF library's public API (not served): a bookmark of a page, its id, name and
 * sort key; a change marks it dirty and tells its change listener. Bookmarks sort by their sort
 * keys, those without one after them by page.
 */
public class Bookmark implements Comparable<Bookmark> {
    /** Told of a change of the bookmark's name or sort key. */
    public interface ChangeListener {
        void onChanged();
    }

    public final String id = java.util.UUID.randomUUID().toString();
    public final Integer pageIndex;
    public String name;
    public Integer sortKey;
    public boolean isDirty;
    public ChangeListener changeListener;

    public Bookmark(int pageIndex) {
        this.pageIndex = pageIndex;
        this.isDirty = true;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(Bookmark other) {
        if (sortKey != null && other.sortKey != null) {
            return Integer.compare(sortKey, other.sortKey);
        } else if (sortKey != null || other.sortKey != null) {
            return sortKey != null ? -1 : 1;
        }
        return Integer.compare(pageIndex == null ? -1 : pageIndex, other.pageIndex == null ? -1 : other.pageIndex);
    }
}
