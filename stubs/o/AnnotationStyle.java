package o;

/**
 * Stand-in for a PDF library internal: the style of an item that
 * com.pspdfkit.framework.SelectableItem gives.
 */
public interface AnnotationStyle {
}
