package o;

import io.reactivex.functions.Consumer;

/**
 * Hands each progress value of an export (o.DocumentExportCallable) to its listener; holds the
 * Event type that is sent to each listener in turn.
 */
public final class ListenerNotifier implements Consumer<DocumentProcessor.Progress> {
    private final PdfExportHelper.Listener listener;

    public ListenerNotifier(PdfExportHelper.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(DocumentProcessor.Progress progress) {
        listener.onProgress(progress.currentPage, progress.totalPages);
    }

    public interface Event {
        void sendTo(Object listener);
    }
}
