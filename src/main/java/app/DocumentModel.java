package app;

/** The document whose page a PageTouchHandler is told about. */
public interface DocumentModel {
}
