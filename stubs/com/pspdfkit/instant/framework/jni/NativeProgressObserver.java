package com.pspdfkit.instant.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): told of an Instant download's steps. */
public abstract class NativeProgressObserver {
    public abstract void onCancellation(NativeProgressReporter reporter);

    public abstract void onError(NativeProgressReporter reporter, NativeInstantError error);

    public abstract void onProgress(NativeProgressReporter reporter);

    public abstract void onSuccess(NativeProgressReporter reporter);
}
