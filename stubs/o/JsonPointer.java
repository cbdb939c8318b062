package o;

/**
 * Stand-in for a PDF library internal: the pointer to an action that
 * com.pspdfkit.framework.ActionFilter is asked about.
 */
public interface JsonPointer {
}
