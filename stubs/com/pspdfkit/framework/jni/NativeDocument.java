package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): a document as the engine holds it.
 * The stand-in engine opens no documents, so it only marks which document a page comes from.
 */
public final class NativeDocument {
    private final java.util.ArrayList<NativeDocumentProvider> documentProviders = new java.util.ArrayList<>();
    private NativeDocumentJavaScriptStatus javascriptStatus = NativeDocumentJavaScriptStatus.ENABLED;

    /** The documents this one is made of: none, as the stand-in engine opens none. */
    public java.util.ArrayList<NativeDocumentProvider> getDocumentProviders() {
        return documentProviders;
    }

    /** Whether the document's JavaScript runs (kept: the stand-in engine runs no script). */
    public void setJavascriptStatus(NativeDocumentJavaScriptStatus status) {
        javascriptStatus = status;
    }

    /** The page at the index: the stand-in engine holds no pages. */
    public NativePage getPage(int pageIndex) {
        throw new IndexOutOfBoundsException("The stand-in engine holds no page " + pageIndex);
    }
}
