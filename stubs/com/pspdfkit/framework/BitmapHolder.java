package com.pspdfkit.framework;

import android.graphics.Bitmap;

/**
 * Stand-in for the PDF library's internals (not served): a rendered page bitmap owned by the page
 * caches; release() recycles it once the cache lets it go.
 */
public class BitmapHolder {
    private final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void release() {
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
