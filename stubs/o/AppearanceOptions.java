package o;

/**
 * Stand-in for one of the PDF library's annotation configuration parts (not served), as
 * `o/CompositeOptions` names it with its builder; no member of either is called.
 */
public interface AppearanceOptions {
    interface Builder<T> {
    }
}
