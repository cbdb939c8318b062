package o;

/**
 * Stand-in for the PDF library's result of adding a bookmark (not served), as
 * `o/BookmarkRepository` names it; no member of it is called.
 */
public class AddBookmarkResult {
}
