package com.pspdfkit.instant.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): the progress of an Instant download. */
public final class NativeProgressReporter {
    private float currentProgress;
    private boolean finalState;
    private boolean cancelled;

    public float getCurrentProgress() {
        return currentProgress;
    }

    public boolean isInFinalState() {
        return finalState;
    }

    public void cancel() {
        cancelled = true;
        finalState = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
