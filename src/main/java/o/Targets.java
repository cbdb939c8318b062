package o;

/**
 * The target id that o.RangeInfo carries.
 */
public interface Targets {
    interface Id {
    }
}
