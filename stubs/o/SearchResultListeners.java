package o;

import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: what the search
 * view tells its listener (new results, the one picked, the search cleared).
 */
public interface SearchResultListeners {
    interface OnSearchResultsListener {
        void onSearchResults(List<SearchResult> batchSearchResults);

        void onSearchResultSelected(SearchResult selectedResult);

        void onSearchCleared();
    }
}
