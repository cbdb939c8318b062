/*
 * Keeps the current search results and the selected one, and supplies a highlight drawable for
 * each result on a requested page. getItems builds drawables lazily and caches them per result,
 * rebuilding one only when its focused flag no longer matches the selection. Mutations notify
 * through notifyDrawablesChanged or notifyDrawableChanged for the affected pages. All reads and
 * writes of the results, selection and cache are synchronized on this instance.
 */
package o;

import android.content.Context;
import android.graphics.Paint;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.SearchHighlighterStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultHighlighter extends DrawableProvider {
    private final SearchHighlighterStyle style;
    private final List<SearchResult> searchResults;
    private SearchResult selectedResult;
    /**
     * One drawable per result, emptied together with the results; entries with a stale focused
     * flag are replaced on the next getItems.
     */
    private final HashMap<SearchResult, SearchHighlightDrawable> drawableCache = new HashMap<>();
    /**
     * Pixel size from a dimension resource, copied into every drawable this class builds.
     */
    private int iconSize;

    /**
     * Provides the highlight drawables that have to be drawn over the given page.
     */
    @Override
    public final List<PageDrawable> getItems(PdfDocument document, int pageIndex) {
        List<PageDrawable> list;
        synchronized (this) {
            // Sized for all results, though only those on pageIndex are added.
            list = new ArrayList<>(this.searchResults.size());
            for (SearchResult searchResult : this.searchResults) {
                if (searchResult.pageIndex == pageIndex) {
                    SearchHighlightDrawable searchHighlightDrawable = this.drawableCache.get(searchResult);
                    // A cached drawable is reused only if its focused flag equals whether the
                    // result is selected now; e.g. after selection moves from A to B, A and B get
                    // new drawables while the rest are reused.
                    if (searchHighlightDrawable != null && searchHighlightDrawable.focused == (searchResult == this.selectedResult)) {
                        list.add(this.drawableCache.get(searchResult));
                        continue;
                    }
                    searchHighlightDrawable = new SearchHighlightDrawable(searchResult, searchResult == this.selectedResult);
                    // These set the static paints shared by every highlight drawable, not just the
                    // new one.
                    SearchHighlightDrawable.fillPaint.setColor(this.style.highlightColor);
                    Paint paint = SearchHighlightDrawable.strokePaint;
                    paint.setColor(this.style.focusedColor);
                    paint.setStrokeWidth(this.style.strokeWidth);
                    searchHighlightDrawable.horizontalPadding = this.style.horizontalPadding;
                    searchHighlightDrawable.verticalPadding = this.style.verticalPadding;
                    searchHighlightDrawable.cornerRadius = this.style.cornerRadius;
                    searchHighlightDrawable.alpha = this.style.alpha;
                    searchHighlightDrawable.textPadding = this.style.textPadding;
                    searchHighlightDrawable.marginSize = this.style.marginSize;
                    searchHighlightDrawable.iconSize = this.iconSize;
                    searchHighlightDrawable.invalidateSelf();
                    list.add(searchHighlightDrawable);
                    this.drawableCache.put(searchResult, searchHighlightDrawable);
                }
            }
        }
        return list;
    }

    public SearchResultHighlighter(Context context) {
        MiscUtils.checkNotNull(context, "context");
        this.searchResults = new ArrayList<>();
        this.selectedResult = null;
        this.drawableCache.clear();
        this.style = new SearchHighlighterStyle(context);
        this.iconSize = context.getResources().getDimensionPixelSize(2131165798);
    }

    public final void clearSearchResults() {
        synchronized (this) {
            // With no results there is nothing to clear and no notification is sent.
            if (!this.searchResults.isEmpty()) {
                this.searchResults.clear();
                this.selectedResult = null;
                this.drawableCache.clear();
                this.notifyDrawablesChanged();
            }
            return;
        }
    }

    public final void setSearchResults(List<SearchResult> list) {
        synchronized (this) {
            // Results are appended to any existing ones; call clearSearchResults first to replace
            // them. An empty list sends no notification.
            if (!list.isEmpty()) {
                this.searchResults.addAll(list);
                this.notifyDrawablesChanged();
            }
            return;
        }
    }

    public final void setSelectedSearchResult(SearchResult searchResult) {
        synchronized (this) {
            // null deselects; a non-null result must already be in the list, matched by equals
            // through contains.
            if (searchResult != null && !this.searchResults.contains(searchResult)) {
                throw new IllegalArgumentException("Can't select a SearchResult that wasn't previously provided using SearchResultHighlighter#setSearchResults.");
            }
            SearchResult previous = this.selectedResult;
            // Identity comparison; only affected pages are notified: one when old and new share a
            // page, otherwise each, e.g. moving from a hit on page 3 to one on page 5 notifies 3
            // and 5.
            if (previous != searchResult) {
                this.selectedResult = searchResult;
                if (previous != null && searchResult != null) {
                    if (previous.pageIndex == searchResult.pageIndex) {
                        this.notifyDrawableChanged(searchResult.pageIndex);
                    } else {
                        this.notifyDrawableChanged(previous.pageIndex);
                        this.notifyDrawableChanged(searchResult.pageIndex);
                    }
                } else if (previous != null) {
                    this.notifyDrawableChanged(previous.pageIndex);
                } else if (searchResult != null) {
                    this.notifyDrawableChanged(searchResult.pageIndex);
                }
            }
            return;
        }
    }
}
