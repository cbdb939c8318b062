package o;

/**
 * Stand-in for a PDF library service (not served) that the library's service registry holds and
 * lets the app replace; no member of it is called.
 */
public interface TokenFilterContext {
}
