package com.pspdfkit.framework.jni;

import android.graphics.RectF;

import com.pspdfkit.utils.Size;

/**
 * Stand-in for the PDF engine's native layer (not served): what the engine knows of an image
 * resource: its original size (null when unknown), its rect on the page and whether it has alpha.
 */
public final class NativeImageResourceInformation {
    public final Size originalSize;
    public final RectF rect;
    public final boolean hasAlpha;

    public NativeImageResourceInformation(Size originalSize, RectF rect, boolean hasAlpha) {
        this.originalSize = originalSize;
        this.rect = rect;
        this.hasAlpha = hasAlpha;
    }
}
