package com.pspdfkit.bookmarks;

/**
 * Stand-in for the PDF library's public API (not served): a bookmark of a page, its name and sort
 * key; a change marks it dirty and tells its change listener.
 */
public class Bookmark {
    /** Told of a change of the bookmark's name or sort key. */
    public interface ChangeListener {
        void onChanged();
    }

    public final Integer pageIndex;
    public String name;
    public Integer sortKey;
    public boolean isDirty;
    public ChangeListener changeListener;

    public Bookmark(int pageIndex) {
        this.pageIndex = pageIndex;
        this.isDirty = true;
    }
}
