package o;

/**
 * Stand-in for the PDF viewer's search presenter and view types, as o/SearchResultCallbacks and o/RawSearchResultCallbacks name them (no member is used).
 */
public interface BasePresenter {
}
