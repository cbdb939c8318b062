/*
 * Error consumer for a redaction run. accept casts its argument to Throwable, logs it as a warning
 * under the redaction tag, then passes the owning fragment to its static redaction error handler.
 */
package com.pspdfkit.framework;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.functions.Consumer;

final class RedactionErrorConsumer<T> implements Consumer {
    final RedactionProcessorFragment owner;

    @Override
    public final void accept(Object obj) {
        PdfLog.w("PSPDFKit.Redaction", (Throwable) obj, "Document couldn't be redacted.");
        RedactionProcessorFragment.handleRedactionError(this.owner);
    }

    RedactionErrorConsumer(RedactionProcessorFragment redactionProcessorFragment) {
        this.owner = redactionProcessorFragment;
    }
}
