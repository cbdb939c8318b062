package app;

import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.bookmarks.BookmarkProvider;

import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: what the outline
 * view's bookmark list asks of the viewer (app.BookmarkProviderAdapter): the bookmarks, and adding,
 * renaming, reordering, removing and opening them.
 */
public interface BookmarkAdapter {
    void addBookmarkListener(BookmarkProvider.BookmarkListener listener);

    void removeBookmarkListener(BookmarkProvider.BookmarkListener listener);

    boolean canAddBookmark();

    List<Bookmark> getBookmarks();

    void renameBookmark(Bookmark bookmark, String title);

    boolean removeBookmark(Bookmark bookmark);

    void addBookmark();

    void onBookmarkClicked(Bookmark bookmark);

    void setBookmarkSortKey(Bookmark bookmark, int newSortOrder);
}
