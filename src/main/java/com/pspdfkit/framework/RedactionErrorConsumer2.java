/*
 * Logs a failed redaction's Throwable under the redaction tag; the shared INSTANCE can be passed
 * wherever RxJava expects an error Consumer.
 */
package com.pspdfkit.framework;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.functions.Consumer;

final class RedactionErrorConsumer2<T> implements Consumer {
    public static final RedactionErrorConsumer2 INSTANCE = new RedactionErrorConsumer2<>();

    RedactionErrorConsumer2() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object th) {
        PdfLog.e("PSPDFKit.Redaction", (Throwable) th, "Document couldn't be redacted.");
    }
}
