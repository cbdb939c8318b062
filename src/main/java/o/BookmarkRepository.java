/*
 * Declares a bookmark store that reports added bookmarks and list changes to registered listeners,
 * with addBookmark returning an AddBookmarkResult rather than a plain flag.
 */
package o;

import java.util.List;

public interface BookmarkRepository {
    interface Listener {
        void onBookmarkAdded(BookmarkLocation loc);

        void onBookmarksChanged(List<BookmarkLocation> locs);
    }

    boolean hasBookmarks();

    List<BookmarkLocation> getBookmarks();

    AddBookmarkResult addBookmark(BookmarkLocation loc);

    boolean containsBookmark(BookmarkLocation loc);

    void addListener(Listener l);

    void removeListener(Listener l);
}
