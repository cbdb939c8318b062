package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): the document processor. The stand-in
 * engine opens no documents, so it has none to write: each run reports that to its delegate.
 */
public final class NativeProcessor {
    private NativeProcessor() {
    }

    public static void asyncGenerateToFile(NativeProcessorConfiguration configuration, NativeProcessorDelegate delegate,
            NativeDocumentSaveOptions saveOptions, String outputPath) {
        delegate.error(NativeProcessorErrorType.DOCUMENT_NOT_OPEN, "The engine has no open document to process");
    }
}
