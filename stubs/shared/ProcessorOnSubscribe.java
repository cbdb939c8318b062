package shared;

import com.pspdfkit.document.processor.PdfProcessorException;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.framework.NativeProcessorHelper;
import com.pspdfkit.framework.jni.NativeDocumentSaveFlags;
import com.pspdfkit.framework.jni.NativeDocumentSaveOptions;
import com.pspdfkit.framework.jni.NativeProcessor;
import com.pspdfkit.framework.jni.NativeProcessorDelegate;
import com.pspdfkit.framework.jni.NativeProcessorErrorType;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.EnumSet;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import o.DocumentProcessor;
import o.SaveSecurityOptions;

/**
 * Stand-in for the PDF library's internals (not served): runs a processor task into an output
 * stream on each subscription, emitting its progress. The engine writes to files, so the output
 * goes through a temporary file that is copied into the stream once the engine completes.
 */
public final class ProcessorOnSubscribe implements FlowableOnSubscribe<Object> {
    private final PdfProcessorTask task;
    private final SaveSecurityOptions saveOptions;
    private final OutputStream outputStream;

    public ProcessorOnSubscribe(PdfProcessorTask task, SaveSecurityOptions saveOptions, OutputStream outputStream) {
        this.task = task;
        this.saveOptions = saveOptions;
        this.outputStream = outputStream;
    }

    @Override
    public void subscribe(final FlowableEmitter<Object> emitter) throws Exception {
        final File output = File.createTempFile("processed", ".pdf");
        NativeDocumentSaveOptions options = new NativeDocumentSaveOptions(
                NativeProcessorHelper.buildSecurityOptions(task.document, saveOptions),
                EnumSet.noneOf(NativeDocumentSaveFlags.class));
        NativeProcessor.asyncGenerateToFile(task.getProcessorConfiguration(), new NativeProcessorDelegate() {
            @Override
            public void completion(boolean success, String message) {
                try {
                    Files.copy(output.toPath(), outputStream);
                    outputStream.close();
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    output.delete();
                }
            }

            @Override
            public void error(NativeProcessorErrorType type, String message) {
                output.delete();
                emitter.onError(new PdfProcessorException(message));
            }

            @Override
            public boolean isCanceled() {
                return emitter.isCancelled();
            }

            @Override
            public void progress(int current, int total) {
                emitter.onNext(new DocumentProcessor.Progress(current, total));
            }
        }, options, output.getAbsolutePath());
    }
}
