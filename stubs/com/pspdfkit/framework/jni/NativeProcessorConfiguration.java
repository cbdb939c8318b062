package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): a processing job as the engine takes
 * it, on the document it processes.
 */
public final class NativeProcessorConfiguration {
    final Object document;

    public NativeProcessorConfiguration(Object document) {
        this.document = document;
    }
}
