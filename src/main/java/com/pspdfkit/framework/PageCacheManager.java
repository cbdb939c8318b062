package com.pspdfkit.framework;

import android.graphics.Bitmap;

import com.pspdfkit.framework.jni.NativePageCache;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.Completable;
import com.pspdfkit.document.PdfDocument;

/**
 * Manages the native page cache and the rendered bitmap cache.
 */
public class PageCacheManager {

    /**
     * Pages are removed from this cache and the native cache together, so both stay in step.
     */
    private RenderedBitmapCache memoryCache;
    private NativePageCache nativeCache;

    public PageCacheManager(NativePageCache nativeCache) {
        memoryCache = new RenderedBitmapCache();
        this.nativeCache = nativeCache;
    }

    /**
     * Removes specified pages from the cache.
     *
     * @param documentContext the context of a document
     * @param pageNumbers The numbers of the pages to clear from the cache
     */
    private void removePages(PdfDocument documentContext, Collection<Integer> pageNumbers) throws Exception {
        // Both caches are cleared per page; an empty collection removes nothing.
        final String uid = documentContext.getUid();
        for (final int pageNumber : pageNumbers) {
            final String key = getCacheKey(uid, pageNumber);
            nativeCache.remove(key);
            memoryCache.removeBitmap(documentContext, pageNumber);
        }
    }

    /**
     * Sets the size of the native page cache.
     */
    public void setCacheSize(final int megaBytes) {
        // Only resizing is synchronized on this instance; lookups and removals are not.
        synchronized (this) {
            nativeCache.setSize(megaBytes);
        }
    }

    /**
     * @return the backing NativePageCache
     */
    public NativePageCache getNativeCache() {
        return nativeCache;
    }

    /**
     * Returns a completable removing a single page from the caches.
     * @param documentContext the context of the current document
     * @param pageIndex index of the page
     */
    public Completable loadPages(PdfDocument documentContext, final int pageIndex) {
        return loadPages(documentContext, Collections.singletonList(pageIndex));
    }

    /**
     * Returns a completable removing all pages of the document from the caches.
     * @param documentContext the context of the current document
     */
    public Completable loadAllPages(PdfDocument documentContext) {
        final int pageCount = documentContext.getPageCount();
        final List<Integer> pageIndices = new ArrayList<>(pageCount);
        // Indices 0 to pageCount - 1; a document with no pages yields an empty list.
        for (int i = 0; i < pageCount; i++) {
            pageIndices.add(i);
        }
        return loadPages(documentContext, pageIndices);
    }

    public RenderedBitmapCache getMemoryCache() {
        return memoryCache;
    }

    /**
     * Returns a completable removing the given pages from the caches.
     * @param documentContext the context of the current document
     * @param pageIndices Page indices of pages to remove
     */
    public Completable loadPages(PdfDocument documentContext, Collection<Integer> pageIndices) {
        // Despite the name, this removes pages. The lambda holds the collection itself, so it is
        // read when the removal runs, not here.
        return Completable.fromAction(() -> removePages(documentContext, pageIndices));
    }

    /**
     * Generate the cache key for this document/page combination
     * @param uid the UID of the document
     * @param page the page to generate the cache key for
     * @return A string containing the page and document
     */
    public String getCacheKey(String uid, int page) {
        // Example: uid "abc" and page 3 give "d[abc]p[3]_". The default locale can change how
        // digits are written, so removal and lookup must both build keys here.
        return String.format(Locale.getDefault(), "d[%s]p[%d]_", uid, page);
    }

    /** Removes the page from both caches, in the background once subscribed. */
    public Completable invalidatePageAsync(PdfDocument documentContext, int pageIndex) {
        return Completable.fromAction(() -> removePages(documentContext, Collections.singletonList(pageIndex)));
    }

    /**
     * Requests a page from the native cache and writes it to the passed bitmap.
     * @param destination The bitmap to write the page to.
     * @param documentContext the context of the document
     * @param pageIndex The index of the page
     * @param nativePageRenderingConfig The rendering configuration
     * @return the result of the native cache lookup
     */
    public boolean getCachedPage(Bitmap destination, DocumentContext documentContext, int pageIndex, NativePageRenderingConfig nativePageRenderingConfig) {
        // Finds a page only if it was stored under a key built by getCacheKey with the same uid
        // and index.
        return nativeCache.get(destination, getCacheKey(documentContext.getUid(), pageIndex), nativePageRenderingConfig);
    }

    /**
     * Clear the cache
     */
    public void clearAll() {
        // Clears every document's pages from both caches.
        nativeCache.clear();
        memoryCache.clear();
    }


}
