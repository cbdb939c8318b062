package o;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: what a running
 * text search hands its results to, and which tells whether the search was cancelled.
 */
public interface SearchResultCollector {
    boolean isCancelled();

    void onResult(SearchResult result);

    void onComplete();
}
