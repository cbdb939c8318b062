package app;

/** A running save or export of a document (DocumentSaver). */
public interface SaveTask {
}
