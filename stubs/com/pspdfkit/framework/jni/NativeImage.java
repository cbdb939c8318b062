package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;

/**
 * Stand-in for the PDF engine's native layer (not served): an image that the engine puts on a
 * page, kept as the decoded bitmap.
 */
public final class NativeImage {
    public final Bitmap bitmap;

    NativeImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
