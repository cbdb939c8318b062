/*
 * Bridges a native download progress observer to an emitter for an InstantDownloadTask. Each end
 * callback first passes the outcome to InstantDownloadTask.access$4900, with true only on success.
 * It then reaches the emitter only if the emitter is not cancelled: progress becomes
 * InstantProgress items, cancellation a USER_CANCELLED InstantDownloadException, errors the
 * exception built by access$5100, and success a final COMPLETED_PROGRESS followed by a no-argument
 * write.
 */
package com.pspdfkit.framework;

import com.pspdfkit.instant.exceptions.InstantDownloadException;
import com.pspdfkit.instant.exceptions.InstantErrorCode;
import com.pspdfkit.instant.framework.jni.NativeInstantError;
import com.pspdfkit.instant.framework.jni.NativeProgressObserver;
import com.pspdfkit.instant.framework.jni.NativeProgressReporter;

import o.SubscribeEmitter;
import o.InstantProgress;

class DownloadProgressObserver extends NativeProgressObserver {
    final SubscribeEmitter emitter;
    final InstantDownloadTask owner;

    DownloadProgressObserver(InstantDownloadTask instantDownloadTask, SubscribeEmitter emitter) {
        this.owner = instantDownloadTask;
        this.emitter = emitter;
    }

    @Override
    public void onCancellation(NativeProgressReporter nativeProgressReporter) {
        InstantDownloadTask.access$4900(this.owner, false);
        if (!this.emitter.isCancelled()) {
            this.emitter.write(new InstantDownloadException(InstantErrorCode.USER_CANCELLED, "Download canceled", null));
        }
    }

    @Override
    public void onError(NativeProgressReporter nativeProgressReporter, NativeInstantError nativeInstantError) {
        InstantDownloadTask.access$4900(this.owner, false);
        if (!this.emitter.isCancelled()) {
            this.emitter.write(InstantDownloadTask.access$5100(this.owner, nativeInstantError));
        }
    }

    @Override
    public void onProgress(NativeProgressReporter nativeProgressReporter) {
        // Once the emitter is cancelled, progress reports stop the native download instead of
        // emitting.
        if (this.emitter.isCancelled()) {
            nativeProgressReporter.cancel();
        } else {
            // Current progress is truncated to int, and isInFinalState flags the last report.
            this.emitter.onNext(new InstantProgress((int) nativeProgressReporter.getCurrentProgress(), nativeProgressReporter.isInFinalState()));
        }
    }

    @Override
    public void onSuccess(NativeProgressReporter nativeProgressReporter) {
        InstantDownloadTask.access$4900(this.owner, true);
        if (!this.emitter.isCancelled()) {
            this.emitter.onNext(InstantDownloadTask.COMPLETED_PROGRESS);
            this.emitter.write();
        }
    }
}
