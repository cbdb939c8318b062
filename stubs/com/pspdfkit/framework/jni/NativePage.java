package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Stand-in for the PDF engine's native layer (not served): one page of an open document. The
 * stand-in engine opens no document, so no page is ever made; it would render nothing and has no
 * text parser.
 */
public final class NativePage {
    private NativePage() {
    }

    public NativeTextParser getTextParser() {
        return null;
    }

    public boolean renderPage(Bitmap bitmap, int x, int y, int width, int height,
            NativePageRenderingConfig config, int cancellationId) {
        return false;
    }

    public boolean renderPageWithCache(Bitmap bitmap, NativePageCache cache, String key,
            NativePageRenderingConfig config, int cancellationId) {
        return false;
    }

    public RectF getBox(NativePDFBoxType box) {
        return null;
    }
}
