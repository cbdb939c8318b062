package o;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the document
 * view's configuration, which the viewer fragment hands its content manager; the stand-in view
 * reads none.
 */
public final class ViewConfig {
}
