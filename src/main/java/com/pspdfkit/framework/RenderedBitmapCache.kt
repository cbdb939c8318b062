package com.pspdfkit.framework

import android.graphics.Bitmap
import com.pspdfkit.document.PdfDocument
import java.util.Locale

/** Cached version of the rendered bitmap. */
internal class RenderedBitmapCache {

    /**
     * Entries leaving this cache release their bitmaps through BitmapLruCache.entryRemoved.
     */
    private val bitmapCache = BitmapLruCache(10, 10)

    /**
     * Creates an unique cache key for a given document and page index.
     *
     * @param document Document whose unique identifier is part of the key.
     * @param pageIndex Index of the page to differentiate between the multiple pages rendered from the same document.
     * @return Unique cache key that can be used to store and retrieve a value from the respective cache.
     */
    private fun getCacheKey2(document: PdfDocument, pageIndex: Int): String {
        // For example, uid "abc" and page 3 give "d[abc]p[3]". Render options are not part of the
        // key, so a new render of the same page replaces the old entry.
        return String.format(Locale.getDefault(), "d[%s]p[%d]", document.uid, pageIndex)
    }

    fun removeBitmap(document: PdfDocument, pageIndex: Int) {
        bitmapCache.remove(getCacheKey2(document, pageIndex))
    }

    fun putBitmap(renderOptions: BitmapPageRender, bitmap: BitmapHolder) {
        bitmapCache.put(getCacheKey2(renderOptions.context, renderOptions.pageIndex), CachedBitmap(bitmap, renderOptions))
    }

    fun getBitmap(renderOptions: BitmapPageRender): Bitmap? {
        val cacheKey = getCacheKey2(renderOptions.context, renderOptions.pageIndex)
        val cachedBitmap = bitmapCache[cacheKey]

        if (cachedBitmap != null) {

            // Hold the bitmap's lock while checking and returning it.
            return synchronized(cachedBitmap.bitmap) {
                // An entry rendered with other options yields null but stays in the cache.
                if (cachedBitmap.matchesRenderOptions(renderOptions)) {
                    cachedBitmap.bitmap
                } else {
                    null
                }
            }
        }

        return null
    }

    fun clear() {
        bitmapCache.evictAll()
    }
}
