package o;

/**
 * Stand-in for a PDF library internal: the holder of the view that o.HideViewRunnable hides, and
 * the base that o.CreatorProperty adds its check to.
 */
public interface ValueHandler<T> {
    Object getView();
}
