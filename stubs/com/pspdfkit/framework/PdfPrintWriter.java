package com.pspdfkit.framework;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import com.pspdfkit.utils.Size;

import java.io.File;

import o.PrintOptions;

/**
 * Stand-in for the PDF library's internals (not served): writes the pages of a document processed
 * for printing to the print framework's file. Writing pages is the engine's work, which the
 * stand-in engine doesn't do: each write fails.
 */
public final class PdfPrintWriter {
    public PdfPrintWriter(DocumentContext document, Size paperSize, File processedDocument, PrintOptions printOptions) {
    }

    public void write(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
            PrintDocumentAdapter.WriteResultCallback callback) {
        callback.onWriteFailed(null);
    }
}
