package o;

/**
 * The counter that o.OffsetCounter wraps: a count, its limit and what remains.
 */
public interface Counter {
    long getCount();

    long getLimit();

    long getRemaining();
}
