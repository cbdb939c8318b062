package o;

/**
 * Gives access to a document and the source it was loaded from.
 */
public interface ImageDocument
{
    public Document getDocument();

    public ImageDocumentSource getImageDocumentSource();
}
