package shared;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.framework.DocumentContext;

import o.SaveSecurityOptions;

/**
 * Stand-in for the PDF library's internals (not served): the save options of a processor task,
 * those of its document (password, PDF version, permissions).
 */
public final class SaveOptionsFactory {
    private SaveOptionsFactory() {
    }

    public static SaveSecurityOptions fromTask(PdfProcessorTask task) {
        DocumentContext document = task.document;
        return new SaveSecurityOptions(document.getPassword(), document.getPdfVersion(), document.getPermissions());
    }
}
