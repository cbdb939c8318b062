package o;

/**
 * Stand-in for the PDF library's form element of a signature field (not served), as
 * `o/filterFinishArray` names it; no member of it is called.
 */
public class _includeScalar {
}
