package o;

/**
 * The listener that the gap fixers and empty callbacks take.
 */
public interface Listener {
}
