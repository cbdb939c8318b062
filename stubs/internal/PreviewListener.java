package internal;

/**
 * Stand-in for the PDF library's internals (not served): a listener handed to a page render, as
 * the render options carry it (the drawables put over the page, o.PageDrawable); no member of it
 * is called.
 */
public interface PreviewListener {
}
