package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): a document as the engine holds it.
 * The stand-in engine opens no documents, so it only marks which document a page comes from.
 */
public final class NativeDocument {
    /** The page at the index: the stand-in engine holds no pages. */
    public NativePage getPage(int pageIndex) {
        throw new IndexOutOfBoundsException("The stand-in engine holds no page " + pageIndex);
    }
}
