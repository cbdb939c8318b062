package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;

/**
 * Stand-in for the PDF engine's native page cache (not served). The engine fills this cache while
 * it renders pages; the stand-in engine renders none, so the cache holds nothing and a lookup
 * finds no page.
 */
public final class NativePageCache {
    private int sizeBytes;

    private NativePageCache(int sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public static NativePageCache create(int sizeBytes) {
        return new NativePageCache(sizeBytes);
    }

    public void setSize(int size) {
        this.sizeBytes = size;
    }

    public void remove(String key) {
    }

    public void clear() {
    }

    /** Copies the cached page under key into destination; false when it holds none. */
    public boolean get(Bitmap destination, String key, NativePageRenderingConfig config) {
        return false;
    }
}
