package o;

import com.pspdfkit.document.processor.PdfProcessorTask;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.io.File;

import shared.SaveOptionsFactory;

/**
 * Stand-in for the PDF library's public API (not served): the document
 * processor, its progress value (the page reached and the page count) and its processing of a task
 * into a file (ProcessorToFileTask, with the document's own security options).
 */
public final class DocumentProcessor {
    private DocumentProcessor() {
    }

    public static final class Progress {
        public final int currentPage;
        public final int totalPages;

        public Progress(int currentPage, int totalPages) {
            this.currentPage = currentPage;
            this.totalPages = totalPages;
        }
    }

    /** Processes the task's document into the file, emitting the progress. */
    public static Flowable<Progress> processDocument(PdfProcessorTask task, File outputFile) {
        SubscribeAction processing = new ProcessorToFileTask(task, SaveOptionsFactory.fromTask(task), outputFile);
        return Flowable.create(emitter -> processing.subscribe(new EmitterAdapter(emitter)), BackpressureStrategy.BUFFER);
    }

    /** RxJava's emitter under the tree's names (o.SubscribeEmitter). */
    private static final class EmitterAdapter implements SubscribeEmitter<Progress> {
        private final FlowableEmitter<Progress> emitter;

        EmitterAdapter(FlowableEmitter<Progress> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onNext(Progress value) {
            emitter.onNext(value);
        }

        @Override
        public void write(Throwable error) {
            emitter.onError(error);
        }

        @Override
        public void write() {
            emitter.onComplete();
        }

        @Override
        public boolean isCancelled() {
            return emitter.isCancelled();
        }
    }
}
