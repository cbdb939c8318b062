package com.pspdfkit.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.utils.Size;

import o.PrintOptions;

/**
 * Android PrintDocumentAdapter implementation that prints to PDF
 */
public class PdfPrintAdapter extends PrintDocumentAdapter {

    /**
     * Listener that is notified when the adapter is finished.
     */
    public interface PrintFinishListener {
        /**
         * Signals that the print is done.
         */
        void onFinished();
    }

    /**
     * May be null; then finishing notifies no one.
     */
    private final PrintFinishListener finishListener;

    /**
     * The print session doing the layout work.
     */
    private final PdfPrintSession printSession;

    /**
     * Initializes a print adapter for the provided document context.
     * @param context An activity context.
     * @param documentContext The PDF document context.
     * @param baseTransformations Transformation information for the base document.
     * @param processorTask The PDF Processor operation that describes how the document(s) should be assembled for printing and configures the result.
     * @param finishListener An optional listener that is notified when the Adapter is finished.
     */
    public PdfPrintAdapter(Context context, DocumentContext documentContext, PrintOptions baseTransformations, PdfProcessorTask processorTask, PrintFinishListener finishListener) {
        this.finishListener = finishListener;
        // One session per adapter, shared by every layout and write pass of the print job.
        printSession = new PdfPrintSession(context, documentContext, baseTransformations, processorTask);
    }

    /**
     * Will be called by the Android framework when the print job is finished or canceled
     * (even without ever writing a PDF).
     */
    @Override
    public void onFinish() {
        // Runs on every finish, including cancellation before any PDF was written.
        super.onFinish();
        if (finishListener != null) {
            finishListener.onFinished();
        }
    }

    /**
     * Will be called by the Android framework when the print properties change.
     * @param oldAttributes the previous print attributes.
     * @param newAttributes requested print attributes
     * @param signal a signal object if the print job is canceled.
     * @param callback a callback for returning the result to the framework.
     * @param extras Extra Bundle.
     */
    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal, LayoutResultCallback callback, Bundle extras) {
        // Wraps the framework callback so the session reports through its own interface.
        printSession.onLayout(oldAttributes, newAttributes, signal, new LayoutCallbackAdapter(callback), extras);
    }

    /**
     * Will be called by the Android framework when it wants to receive the PDF file.
     * @param pages An array of page ranges to print (0-based).
     * @param destination A file descriptor to write the PDF file to.
     * @param cancellationSignal A signal object if the print job is canceled.
     * @param callback A callback for returning the result to the framework.
     */
    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // Writing needs the document processed by an earlier layout pass; without it the write
        // fails with no message.
        if (printSession.getProcessedDocument() != null) {
            final DocumentContext context = printSession.getDocumentContext();
            final Size paperSize = printSession.getPaperSize();
            PdfPrintSession session = printSession;
            // A new writer is made for each write; it receives the page ranges, cancellation
            // signal and callback, and must report the result itself.
            new PdfPrintWriter(context, paperSize, session.getProcessedDocument(), printSession.getPrintConfiguration()).write(pages, destination, cancellationSignal, callback);
        } else {
            callback.onWriteFailed(null);
        }
    }

    /**
     * Forwards the session's layout results to the framework's callback unchanged.
     */
    static class LayoutCallbackAdapter implements PdfPrintSession.LayoutCallback {

        private final LayoutResultCallback layoutCallback;

        public LayoutCallbackAdapter(LayoutResultCallback layoutCallback) {
            this.layoutCallback = layoutCallback;
        }

        @Override
        public void notifyLayoutFinished(String documentName, int pageCount, boolean metricsChanged) {
            // The builder throws for a negative count other than
            // PrintDocumentInfo.PAGE_COUNT_UNKNOWN.
            final PrintDocumentInfo info = new PrintDocumentInfo.Builder(documentName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(pageCount)
                .build();

            // metricsChanged tells the framework whether content written before is stale and must
            // be written again.
            layoutCallback.onLayoutFinished(info, metricsChanged);
        }

        @Override
        public void notifyLayoutFailed(CharSequence error) {
            layoutCallback.onLayoutFailed(error);
        }

        @Override
        public void notifyLayoutCancelled() {
            layoutCallback.onLayoutCancelled();
        }
    }
}
