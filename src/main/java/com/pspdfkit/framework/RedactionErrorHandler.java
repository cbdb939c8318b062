/*
 * Consumer for an RxJava error callback: it logs the received throwable as a warning under the
 * redaction tag, then passes the stored fragment to its static error handler.
 */
package com.pspdfkit.framework;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.functions.Consumer;

final class RedactionErrorHandler<T> implements Consumer {
    final RedactionProcessorFragment redactor;

    @Override
    public final void accept(final Object throwable) {
        PdfLog.w("PSPDFKit.Redaction", (Throwable) throwable, "Document couldn't be redacted.");
        RedactionProcessorFragment.handleRedactionError(redactor);
    }

    RedactionErrorHandler(final RedactionProcessorFragment redactor) {
        this.redactor = redactor;
    }
}
