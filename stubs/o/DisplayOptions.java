package o;

/**
 * Stand-in for one of the PDF library's annotation configuration parts (not served), as
 * `o/CompositeOptions` names it; no member of it is called.
 */
public interface DisplayOptions {
}
