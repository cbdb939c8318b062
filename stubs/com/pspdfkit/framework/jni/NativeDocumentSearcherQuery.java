package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): a text search put to the engine. */
public final class NativeDocumentSearcherQuery {
}
