package com.pspdfkit.document.processor;

import com.pspdfkit.framework.DocumentContext;
import com.pspdfkit.framework.jni.NativeProcessorConfiguration;

/**
 * Stand-in for the PDF library's public API (not served): a processing job on an open document
 * (AudioAttributesCompatParcelizer, the tree's name); IconCompatParcelizer() gives the engine's
 * configuration for it.
 */
public class PdfProcessorTask {
    public final DocumentContext AudioAttributesCompatParcelizer;

    public PdfProcessorTask(DocumentContext document) {
        this.AudioAttributesCompatParcelizer = document;
    }

    public NativeProcessorConfiguration IconCompatParcelizer() {
        return new NativeProcessorConfiguration(AudioAttributesCompatParcelizer);
    }
}
