package app;

/** How a document is saved (DocumentSaver). */
public interface SaveOptions {
}
