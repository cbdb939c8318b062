package com.pspdfkit.framework;

import com.pspdfkit.instant.exceptions.InstantDownloadException;
import com.pspdfkit.instant.exceptions.InstantErrorCode;
import com.pspdfkit.instant.framework.jni.NativeInstantError;

import o.InstantProgress;

/**
 * Stand-in for the PDF library's internals (not served): an Instant document's download, as
 * com.pspdfkit.framework.DownloadProgressObserver reports its end to it.
 */
public class InstantDownloadTask {
    /** The progress of a finished download. */
    public static final InstantProgress COMPLETED_PROGRESS = new InstantProgress(100, true);

    private boolean finished;
    private boolean downloaded;

    /** Marks the download ended, downloaded or not. */
    static void access$4900(InstantDownloadTask task, boolean downloaded) {
        task.finished = true;
        task.downloaded = downloaded;
    }

    /** The error to report for the engine's error. */
    static InstantDownloadException access$5100(InstantDownloadTask task, NativeInstantError error) {
        return new InstantDownloadException(InstantErrorCode.DOWNLOAD_FAILED, error.getMessage(), null);
    }
}
