package o;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.framework.NativeProcessorHelper;
import com.pspdfkit.framework.jni.NativeDocumentSaveFlags;
import com.pspdfkit.framework.jni.NativeDocumentSaveOptions;
import com.pspdfkit.framework.jni.NativeDocumentSecurityOptions;
import com.pspdfkit.framework.jni.NativeProcessor;
import com.pspdfkit.framework.jni.NativeProcessorConfiguration;

import java.io.File;
import java.util.EnumSet;

/**
 * A {@link SubscribeAction} that generates the processed document into the output file each time
 * it is subscribed to.
 */
public final class ProcessorToFileTask implements SubscribeAction {
    private PdfProcessorTask task;
    private SaveSecurityOptions securityOptions;
    private File outputFile;

    /**
     * Each subscription starts its own generation into outputFile, with the observer passed
     * wrapped by NativeProcessorHelper.createProcessorDelegate.
     */
    @Override
    public final void subscribe(SubscribeEmitter observer) {
        NativeProcessorConfiguration nativeProcessorConfiguration = task.getProcessorConfiguration();

        // Security options come from the task's document together with
        // securityOptions.
        final NativeDocumentSecurityOptions nativeSecurityOptions =
                NativeProcessorHelper.buildSecurityOptions(task.document, securityOptions);

        // No save flags are set, so only the security options affect how the file is saved.
        final NativeDocumentSaveOptions nativeDocumentSaveOptions = new NativeDocumentSaveOptions(nativeSecurityOptions, EnumSet.noneOf(NativeDocumentSaveFlags.class));

        // The absolute path is passed, so the target does not depend on a working directory.
        NativeProcessor.asyncGenerateToFile(nativeProcessorConfiguration, NativeProcessorHelper.createProcessorDelegate(observer), nativeDocumentSaveOptions, outputFile.getAbsolutePath());
    }

    public ProcessorToFileTask(PdfProcessorTask task, SaveSecurityOptions securityOptions, File outputFile) {
        this.task = task;
        this.securityOptions = securityOptions;
        this.outputFile = outputFile;
    }
}
