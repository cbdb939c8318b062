package o;

/**
 * Stand-in for a PDF library internal: the holder of the view that o.HideViewRunnable hides.
 */
public class ValueHandler {
    public Object view;
}
