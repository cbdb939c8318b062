package com.pspdfkit.framework;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Stand-in for the PDF library's internals (not served): a single's observer whose subclasses
 * handle the value; an error is logged.
 */
public abstract class SimpleSingleObserver extends DisposableSingleObserver<Object> {
    @Override
    public void onError(Throwable error) {
        PdfLog.e("PSPDFKit", error, "Unhandled error in a background task.");
    }
}
