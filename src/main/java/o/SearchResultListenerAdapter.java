/*
 * No-op versions of the three search-result callbacks, so a subclass overrides only the ones it
 * needs; being abstract, it cannot be instantiated directly.
 */
package o;

import java.util.List;

/**
 * Empty implementation of the {@link SearchResultListeners.OnSearchResultsListener} interface.
 */
public abstract class SearchResultListenerAdapter implements SearchResultListeners.OnSearchResultsListener {

   @Override
   public void onSearchResults(List<SearchResult> batchSearchResults) {

   }

   @Override
   public void onSearchResultSelected(SearchResult selectedResult) {

   }

   @Override
   public void onSearchCleared() {

   }
}
