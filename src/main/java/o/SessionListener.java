package o;

/**
 * The listener that a rebuilt capture session reports to.
 */
public interface SessionListener {
}
