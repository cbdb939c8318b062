package com.pspdfkit.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.print.PrintAttributes;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.utils.Size;

import java.io.File;

import o.PrintOptions;

/**
 * Stand-in for the PDF library's internals (not served): a print job's layout, which processes the
 * document for the chosen paper. Processing is the engine's work, and the stand-in engine opens no
 * document: a layout pass reports that it failed, and no processed document is ever there.
 */
public final class PdfPrintSession {
    /** What a layout pass reports to. */
    public interface LayoutCallback {
        void notifyLayoutFinished(String documentName, int pageCount, boolean metricsChanged);

        void notifyLayoutFailed(CharSequence error);

        void notifyLayoutCancelled();
    }

    private final DocumentContext documentContext;
    private final PrintOptions printOptions;
    private Size paperSize;

    public PdfPrintSession(Context context, DocumentContext documentContext, PrintOptions printOptions, PdfProcessorTask processorTask) {
        this.documentContext = documentContext;
        this.printOptions = printOptions;
    }

    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
            LayoutCallback callback, Bundle extras) {
        if (signal != null && signal.isCanceled()) {
            callback.notifyLayoutCancelled();
            return;
        }
        PrintAttributes.MediaSize media = newAttributes.getMediaSize();
        if (media != null) {
            // Mils (thousandths of an inch) to PDF points (1/72 inch).
            paperSize = new Size(media.getWidthMils() * 72f / 1000f, media.getHeightMils() * 72f / 1000f);
        }
        callback.notifyLayoutFailed("The document could not be processed for printing");
    }

    public File getProcessedDocument() {
        return null;
    }

    public DocumentContext getDocumentContext() {
        return documentContext;
    }

    public Size getPaperSize() {
        return paperSize;
    }

    public PrintOptions getPrintConfiguration() {
        return printOptions;
    }
}
