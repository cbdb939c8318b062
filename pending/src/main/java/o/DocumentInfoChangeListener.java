package o;

/**
 * Called with the document once its info changes have been saved.
 */
public interface DocumentInfoChangeListener {
    void onDocumentInfoChangesSaved(EditableDocument document);
}
