package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;

/**
 * Stand-in for the PDF engine's native layer (not served): the engine's editor of a document's
 * pages. The stand-in engine edits no document, so there is no page to render.
 */
public class NativeDocumentEditor {
    /** The pages of the edited document: none, as the engine edits no document. */
    public int getPageCount() {
        return 0;
    }

    /** The size of an edited page as it is turned: there is none, as above. */
    public com.pspdfkit.utils.Size getRotatedPageSize(int pageIndex) {
        throw new IndexOutOfBoundsException("The engine edits no document: there is no page " + pageIndex);
    }

    public void render(int pageIndex, Bitmap bitmap, NativePageRenderingConfig config) {
        throw new IllegalStateException("The engine edits no document: page " + pageIndex + " can't be rendered.");
    }
}
