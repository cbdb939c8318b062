package com.pspdfkit.framework

import android.util.LruCache

internal class BitmapLruCache(initialCapacity: Int, maxSize: Int) : LruCache<String, CachedBitmap>(maxSize) {

    /**
     * The old bitmap is released whatever the evicted flag says, so values that are replaced or
     * removed are freed too, not just evicted ones.
     */
    override fun entryRemoved(evicted: Boolean, key: String, oldValue: CachedBitmap, newValue: CachedBitmap?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        // Free up the memory that is used by the bitmap.
        oldValue.managedBitmap.release()
    }
}
