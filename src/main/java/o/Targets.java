package o;

/**
 * The target id that o.RangeInfo carries; not in the first commit.
 */
public interface Targets {
    interface Id {
    }
}
