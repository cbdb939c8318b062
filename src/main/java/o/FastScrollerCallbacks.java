/*
 * An empty marker interface for fast-scroller callbacks, with no methods to implement.
 */
package o;

public interface FastScrollerCallbacks {
}
