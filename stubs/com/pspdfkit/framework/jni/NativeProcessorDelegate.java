package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): what the engine reports a processing run to. */
public abstract class NativeProcessorDelegate {
    public abstract void completion(boolean success, String message);

    public abstract void error(NativeProcessorErrorType type, String message);

    public abstract boolean isCanceled();

    public abstract void progress(int current, int total);
}
