package o;

/**
 * Stand-in for the PDF library's sharing options (not served): what the
 * sharing dialog hands its listener (com.pspdfkit.framework.SharingDialogListener) and the share presenter starts a
 * share with: the name the shared file gets.
 */
public class SharingOptions {
    public final String documentName;

    public SharingOptions(String documentName) {
        this.documentName = documentName;
    }

    /** The processing of the document before it is shared: the document as it is. */
    public com.pspdfkit.document.processor.PdfProcessorTask getProcessorTask(com.pspdfkit.document.PdfDocument document) {
        return new com.pspdfkit.document.processor.PdfProcessorTask((com.pspdfkit.framework.DocumentContext) document);
    }
}
