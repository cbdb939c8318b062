package o;

/**
 * Stand-in for the PDF library's embedded file, as o/FileFetcher names it (no member is used).
 */
public class EmbeddedDocumentFile {
}
