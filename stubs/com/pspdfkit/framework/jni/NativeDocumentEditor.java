package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;

/**
 * Stand-in for the PDF engine's native layer (not served): the engine's editor of a document's
 * pages. The stand-in engine edits no document, so there is no page to render.
 */
public class NativeDocumentEditor {
    public void render(int pageIndex, Bitmap bitmap, NativePageRenderingConfig config) {
        throw new IllegalStateException("The engine edits no document: page " + pageIndex + " can't be rendered.");
    }
}
