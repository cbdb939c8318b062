package o;

/**
 * Stand-in for the PDF library's bookmark (not served), as `o/BookmarkRepository` names it; no
 * member of it is called.
 */
public class BookmarkLocation {
}
