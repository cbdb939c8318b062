package app;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.bookmarks.BookmarkProvider;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.b;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.PdfFragment;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.operators.completable.CompletableObserveOn;

import java.util.Collections;
import java.util.List;

/**
 * Relays bookmark changes from the fragment's current document to a single listener. It follows
 * the fragment through document reloads.
 */
public final class BookmarkProviderAdapter implements BookmarkAdapter, DocumentListener, BookmarkProvider.BookmarkListener {

  private final @NonNull
  PdfFragment fragment;

  @Nullable
  private BookmarkProvider.BookmarkListener listener;

  @Nullable
  private PdfDocument document;

  public BookmarkProviderAdapter(@NonNull PdfFragment fragment) {
    this.fragment = fragment;
    this.document = fragment.getDocument();
    fragment.addDocumentListener(this);

    if (document != null) {
      document.getBookmarkProvider().addBookmarkListener(this);
    }
  }

  // Interface BookmarkAdapter.

  @Override
  public void addBookmarkListener(@NonNull BookmarkProvider.BookmarkListener listener) {
    MiscUtils.checkNotNull(listener, "listener");
    // Only one listener is held, so a second call replaces the first one.
    this.listener = listener;
    if (document != null) {
      document.getBookmarkProvider().addBookmarkListener(this);
    }
    fragment.addDocumentListener(this);
  }

  @Override
  public boolean canAddBookmark() {
    // Bookmark cannot be added when document is not initialized or invalid page is selected.
    var document = fragment.getDocument();
    var pageIndex = fragment.getPageIndex();
    // Returns false when no document is loaded or the page index is negative.
    if (document == null || pageIndex < 0) {
      return false;
    }

    // Do not allow adding multiple bookmarks on the same page, return false when a bookmark for the current page already exists.
    // This check is not done if multiple bookmarks per page is enabled.
    if (fragment.getConfiguration() != null && !fragment.getConfiguration().allowsMultipleBookmarksPerPage()) {
      // This is O(n), but individual lookups are not important in this context.
      for (var bookmark : (this.document == null ? Collections.<Bookmark>emptyList() : this.document.getBookmarkProvider().getBookmarks())) {
        // Bookmarks without a page index never block adding a new one.
        if (bookmark.pageIndex != null && bookmark.pageIndex.intValue() == pageIndex) {
          return false;
        }
      }
    }
    return true;
  }

  @NonNull
  @Override
  public List<Bookmark> getBookmarks() {
    return document == null ? Collections.emptyList() : this.document.getBookmarkProvider().getBookmarks();
  }

  @Override
  public void removeBookmarkListener(@NonNull BookmarkProvider.BookmarkListener listener) {
    MiscUtils.checkNotNull(listener, "listener");
    // The argument is not compared with the held listener. Any call clears the held listener and
    // unregisters this adapter.
    this.listener = null;
    final var document = this.document;
    if (document != null) {
      document.getBookmarkProvider().removeBookmarkListener(this);
    }
    this.fragment.removeDocumentListener(this);
  }

  @Override
  public void renameBookmark(@NonNull Bookmark bookmark, @NonNull String title) {
    // rename and setBookmarkSortKey both lock on the bookmark, so their changes to one bookmark do
    // not interleave.
    synchronized (bookmark) {
      // If the title is unchanged, nothing is marked dirty and no listener fires, but the rename
      // event below is still logged.
      if (!TextUtils.equals(bookmark.name, title)) {
        bookmark.name = title;
        bookmark.isDirty = true;
        if (bookmark.changeListener != null) {
          bookmark.changeListener.onChanged();
        }
      }
    }

    // Write event data to analytics pipeline.
    b.c().a("rename_bookmark").a(bookmark).a();
  }

  @Override
  public boolean removeBookmark(@NonNull Bookmark bookmark) {
    // Returns false without a document, and in that case no analytics event is written.
    boolean removed = document != null && this.document.getBookmarkProvider().removeBookmark(bookmark);
    if (removed) {
      // Write event data to analytics pipeline.
      b.c().a("remove_bookmark").a(bookmark).a();
    }
    return removed;
  }

  @Override
  public void addBookmark() {
    // Bookmark cannot be added when document is not initialized or invalid page is selected.
    int pageIndex = fragment.getPageIndex();

    // Silently does nothing when no document is loaded or the page index is negative.
    if (document == null || pageIndex < 0) {
      return;
    }

    // onBookmarkAdded() is called on the main thread once the bookmark was added to the provider.
    var bookmark = new Bookmark(pageIndex);
    Completable addition = document.getBookmarkProvider().addBookmarkAsync(bookmark);
    Scheduler scheduler = AndroidSchedulers.mainThread();
    ObjectHelper.requireNonNull(scheduler, "scheduler is null");
    // Moves the completion onto the main thread before the subscriber runs.
    Completable observed = new CompletableObserveOn(addition, scheduler);
    Function hook = RxJavaPlugins.getOnCompletableAssembly();
    // The assembly hook, if one is set, wraps the completable before it is subscribed.
    Completable result = hook != null ? RxJavaPlugins.onAssembly(observed) : observed;
    result.subscribe(() -> {
      // Write event data to analytics pipeline.
      b.c().a("add_bookmark").a(bookmark).a();

      // A bookmark has been added to the current page.
      onBookmarkAdded(bookmark);
    });
  }

  @Override
  public void onBookmarkClicked(@NonNull Bookmark bookmark) {
    final Number pageIndex = bookmark.pageIndex;

    // Bookmarks without a page index are ignored entirely, and no event is logged for them.
    if (pageIndex == null) {
      return;
    }

    // Write event data to analytics pipeline.
    b.c().a("tap_bookmark_in_bookmark_list").a(bookmark).a();

    // Navigate to the corresponding page and update selection.
    fragment.beginNavigation();
    // The navigation calls are bracketed by beginNavigation and endNavigation, so they form one
    // navigation step.
    fragment.setPageIndex(pageIndex.intValue(), true /* animate */);
    fragment.endNavigation();
  }

  @Override
  public void setBookmarkSortKey(@NonNull Bookmark bookmark, int newSortOrder) {
    synchronized (bookmark) {
      // A null sort key always counts as a change.
      if (bookmark.sortKey == null || bookmark.sortKey.intValue() != newSortOrder) {
        bookmark.sortKey = newSortOrder;
        bookmark.isDirty = true;
        if (bookmark.changeListener != null) {
          bookmark.changeListener.onChanged();
        }
      }
    }

    // Write event data to analytics pipeline.
    b.c().a("sort_bookmark").a(bookmark).a();
  }

  // Interface BookmarkProvider.BookmarkListener.

  @Override
  public void onBookmarkAdded(@NonNull Bookmark bookmark) {
    if (listener != null) {
      listener.onBookmarkAdded(bookmark);
    }
  }

  @Override
  public void onBookmarksChanged(@NonNull List<Bookmark> bookmarks) {
    if (listener != null) {
      listener.onBookmarksChanged(bookmarks);
    }
  }

  // Interface DocumentListener.

  @Override
  public void onDocumentLoaded(@NonNull PdfDocument document) {
    // Unregisters from the previous document first, so only the current document's provider
    // reports to this adapter.
    if (this.document != null) {
      this.document.getBookmarkProvider().removeBookmarkListener(this);
    }
    document.getBookmarkProvider().addBookmarkListener(this);

    this.document = document;
    // Pushes the new document's bookmarks to the listener immediately after the switch.
    onBookmarksChanged(document == null ? Collections.<Bookmark>emptyList() : document.getBookmarkProvider().getBookmarks());
  }

  @Override
  public void onPageChanged(@NonNull PdfDocument document, int pageIndex) {
    // Do nothing.
  }

  @Override
  public void onPageUpdated(@NonNull PdfDocument document, int pageIndex) {
    // Do nothing.
  }

  @Override
  public boolean onDocumentClick() {
    return false;
  }

  @Override
  public boolean onPageClick(@NonNull PdfDocument document, int pageIndex, @Nullable MotionEvent event, @Nullable PointF point, @Nullable Annotation clickedAnnotation) {
    return false;
  }

  @Override
  public void onDocumentZoomed(@NonNull PdfDocument document, int pageIndex, float scale) {
    // Do nothing.
  }

  @Override
  public boolean onDocumentSave(@NonNull PdfDocument document, @Nullable DocumentSaveOptions options) {
    return true;
  }

  @Override
  public void onDocumentSaved(@NonNull PdfDocument document) {
    // Do nothing.
  }

  @Override
  public void onDocumentSaveFailed(@NonNull PdfDocument document, Throwable exception) {
    // Do nothing.
  }

  @Override
  public void onDocumentSaveCancelled(@NonNull PdfDocument document) {
    // Do nothing.
  }

  @Override
  public void onDocumentLoadFailed(Throwable exception) {
    // Do nothing.
  }
}
