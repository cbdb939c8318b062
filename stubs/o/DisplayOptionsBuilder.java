package o;

/**
 * Stand-in for the builder of the PDF library's `DisplayOptions` (not served), as
 * `o/CompositeOptions` names it; no member of it is called.
 */
public interface DisplayOptionsBuilder<T> {
}
