/*
 * Base for asynchronous tasks that call the back end, with one error path: onError unwraps an
 * ExecutionException, sends a BackEndException to logError, and logs anything else as a throwable.
 */
package com.prirero.android.tasks;

import com.prirero.android.concurrent.AsyncTask;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import o.AppLogger;

public abstract class BackEndTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public static class BackEndException extends IOException {
        private static final long serialVersionUID = 3720441522555284487L;
        public final int code;
        public final String detail;

        /**
         * This cause-wrapping form always uses code 1136, so the message reads "1136; " followed
         * by the detail.
         */
        public BackEndException(String detail, Throwable cause) {
            super(1136 + "; " + detail, cause);
            this.code = 1136;
            this.detail = detail;
        }

        public BackEndException(int code, String detail) {
            super(code + "; " + detail);
            this.code = code;
            this.detail = detail;
        }

    }
    private boolean showErrors = true;

    @Override
    public void onError(Throwable e) {
        // Only one level is unwrapped, so the cause, possibly null, is what gets classified below.
        if (e instanceof ExecutionException) {
            e = e.getCause();
        }
        if (e instanceof BackEndException) {
            logError((BackEndException) e);
        } else {
            AppLogger.logThrowable(e);
        }
    }

    public void logError(BackEndException e) {
        if (showErrors) {
            AppLogger.logMessage("An error at communicating to REST service: ", e);
        }
    }

}
