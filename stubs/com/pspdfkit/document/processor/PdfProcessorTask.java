package com.pspdfkit.document.processor;

import com.pspdfkit.framework.DocumentContext;
import com.pspdfkit.framework.jni.NativeProcessorConfiguration;

/**
 * Stand-in for the PDF library's public API (not served): a processing job on an open document
 * (document); getProcessorConfiguration() gives the engine's configuration for it.
 */
public class PdfProcessorTask {
    public final DocumentContext document;
    /** The processing steps the task applies. */
    public final java.util.List<Object> steps = new java.util.ArrayList<>();

    /** A task on the given document. */
    public static PdfProcessorTask fromDocument(DocumentContext document) {
        return new PdfProcessorTask(document);
    }

    /** A processing step, applied to the task it is added to. */
    public static Object read(kotlin.jvm.functions.Function1<? super PdfProcessorTask, ?> step) {
        return step;
    }

    public PdfProcessorTask(DocumentContext document) {
        this.document = document;
    }

    public NativeProcessorConfiguration getProcessorConfiguration() {
        return new NativeProcessorConfiguration(document);
    }
}
