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

    /** Holds the bitmap to reuse when it is mutable and of the size, else a new one of the size. */
    public BitmapHolder(Bitmap reuseBitmap, int width, int height) {
        this(reuseBitmap != null && !reuseBitmap.isRecycled() && reuseBitmap.isMutable()
                && reuseBitmap.getWidth() == width && reuseBitmap.getHeight() == height
                ? reuseBitmap
                : Bitmap.createBitmap(Math.max(1, width), Math.max(1, height),
                        reuseBitmap != null && reuseBitmap.getConfig() != null ? reuseBitmap.getConfig() : Bitmap.Config.ARGB_8888));
    }

    /** Holds a new bitmap of the format and size. */
    public BitmapHolder(Bitmap.Config config, int width, int height) {
        this(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config));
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
