package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): one source document of an open
 * document, as its JavaScript contexts are made one per source (DocumentJavaScriptManager).
 */
public final class NativeDocumentProvider {
}
