package com.pspdfkit.framework;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.functions.Consumer;

/**
 * Stand-in for the PDF library's internals (not served): takes the failure of an action that runs
 * in the background (DocumentActionExecutor) and logs it.
 */
public final class ActionErrorConsumer implements Consumer<Throwable> {
    public static final ActionErrorConsumer INSTANCE = new ActionErrorConsumer();

    private ActionErrorConsumer() {
    }

    @Override
    public void accept(Throwable error) {
        PdfLog.e("PSPDFKit.Actions", error, "The action could not be executed.");
    }
}
