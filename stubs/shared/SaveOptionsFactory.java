package shared;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.framework.DocumentContext;

import o._failNonJSON;

/**
 * Stand-in for the PDF library's internals (not served): the save options of a processor task,
 * those of its document (password, PDF version, permissions).
 */
public final class SaveOptionsFactory {
    private SaveOptionsFactory() {
    }

    public static _failNonJSON fromTask(PdfProcessorTask task) {
        DocumentContext document = task.AudioAttributesCompatParcelizer;
        return new _failNonJSON(document.getPassword(), document.getPdfVersion(), document.getPermissions());
    }
}
