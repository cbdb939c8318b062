package com.pspdfkit.framework;

import android.graphics.Bitmap;

/**
 * Stand-in for the PDF library's internals (not served): an entry of the rendered-page cache, the
 * bitmap with the render options it was drawn with. It serves a later request only when that
 * request asks for the same drawing (sample size, rotation, search highlighting, annotation types).
 */
public final class CachedBitmap {
    public final BitmapHolder managedBitmap;
    public final Bitmap bitmap;
    private final BitmapPageRender renderOptions;

    public CachedBitmap(BitmapHolder managedBitmap, BitmapPageRender renderOptions) {
        this.managedBitmap = managedBitmap;
        this.bitmap = managedBitmap.getBitmap();
        this.renderOptions = renderOptions;
    }

    public boolean matchesRenderOptions(BitmapPageRender other) {
        return renderOptions.sampleSize == other.sampleSize
                && renderOptions.rotation == other.rotation
                && renderOptions.highlightSearch == other.highlightSearch
                && renderOptions.annotationTypes.equals(other.annotationTypes);
    }
}
