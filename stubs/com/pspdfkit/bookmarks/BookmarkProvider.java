package com.pspdfkit.bookmarks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Completable;

/**
 * Stand-in for the PDF library's public API (not served): a document's bookmarks, kept in memory
 * (the stand-in engine writes none into a document), with the listeners told of their changes.
 */
public class BookmarkProvider {
    /** Told of added bookmarks and of the changed list. */
    public interface BookmarkListener {
        void onBookmarkAdded(Bookmark bookmark);

        void onBookmarksChanged(List<Bookmark> bookmarks);
    }

    private final List<Bookmark> bookmarks = new ArrayList<>();
    private final List<BookmarkListener> listeners = new CopyOnWriteArrayList<>();

    public void addBookmarkListener(BookmarkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeBookmarkListener(BookmarkListener listener) {
        listeners.remove(listener);
    }

    public synchronized List<Bookmark> getBookmarks() {
        return Collections.unmodifiableList(new ArrayList<>(bookmarks));
    }

    public boolean removeBookmark(Bookmark bookmark) {
        boolean removed;
        synchronized (this) {
            removed = bookmarks.remove(bookmark);
        }
        if (removed) {
            notifyChanged();
        }
        return removed;
    }

    public Completable addBookmarkAsync(Bookmark bookmark) {
        return Completable.fromAction(() -> {
            synchronized (this) {
                bookmarks.add(bookmark);
            }
            for (BookmarkListener listener : listeners) {
                listener.onBookmarkAdded(bookmark);
            }
            notifyChanged();
        });
    }

    private void notifyChanged() {
        List<Bookmark> current = getBookmarks();
        for (BookmarkListener listener : listeners) {
            listener.onBookmarksChanged(current);
        }
    }
}
