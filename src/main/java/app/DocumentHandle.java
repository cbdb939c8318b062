package app;

/** The document that a DocumentSaver saves. */
public interface DocumentHandle {
}
