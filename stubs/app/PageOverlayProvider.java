package app;

/**
 * Stand-in for the PDF library's public API (not served): what hands the viewer views to lay over
 * its pages (OverlayViewProvider implements it); no member of it is called.
 */
public interface PageOverlayProvider {
}
