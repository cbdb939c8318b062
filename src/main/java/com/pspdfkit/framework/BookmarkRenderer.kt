package com.pspdfkit.framework

import android.content.Context
import android.graphics.Bitmap
import android.util.SparseArray
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.utils.Size
import o.PageRenderOptions
import o.PageDrawable
import io.reactivex.internal.fuseable.FuseToMaybe
import io.reactivex.internal.operators.maybe.MaybeFromSingle
import io.reactivex.Maybe
import io.reactivex.plugins.RxJavaPlugins
import o.DrawableProvider

/**
 * Produces page text and thumbnails for bookmarks. Each call to setDirty or setDrawableProviders
 * increases revision by one.
 */
internal class BookmarkRenderer(
    private val pdfDocument: DocumentContext,
    private val context: Context,
    configuration: PdfConfiguration
) {

    private val pageRenderConfig: PageRenderOptions = ConfigurationUtils.getPageRenderConfig(configuration, pdfDocument)

    private val excludedAnnotationTypes: ArrayList<AnnotationType> = configuration.excludedAnnotationTypes

    private val drawableProviders = ArrayList<DrawableProvider>()

    private val pageTexts = SparseArray<String>()

    var revision = 0
        get() = field
        private set
    /**
     * Indicates whether renderer version is dirty.
     *
     * @see setDirty
     * @return `true` if renderer version is dirty
     */
    var isDirty = false
        private set

    /**
     * Updates version of renderer. Any changes made to the renderer that may affect the rendering
     * (like provided drawableProviders) should make the renderer dirty.
     *
     * @param dirty `true` if renderer version is dirty
     */
    fun setDirty(dirty: Boolean) {
        isDirty = dirty
        // Revision increases even when the dirty flag keeps its value, so every call counts as a
        // change.
        revision++
    }

    /**
     * Initializes the renderer with some drawableProviders and increments the revision.
     *
     * @param drawableProviders list of rendering drawableProviders
     */
    fun setDrawableProviders(drawableProviders: List<DrawableProvider>) {
        // The whole list is replaced, not appended to. Passing an empty list removes all
        // providers.
        this.drawableProviders.clear()
        this.drawableProviders.addAll(drawableProviders)
        revision++
    }

    /**
     * Tries to return cached text for given bookmark.
     *
     * @param bookmark to return text for
     * @return cached page text or null if cache miss
     */
    fun getCachedPageText(bookmark: Bookmark): String? {
        // A bookmark with no page index gives null, the same as a cache miss.
        val pageIndex = bookmark.pageIndex ?: return null
        return pageTexts.get(pageIndex)
    }

    /**
     * Returns text for given bookmark.
     *
     * @param bookmark to return text for
     * @return observable with bookmark text
     */
    fun getPageText(bookmark: Bookmark): Maybe<String> {
        return Maybe.fromCallable<String> {
            val pageIndex = bookmark.pageIndex ?: return@fromCallable null
            // Line breaks become " • " separators and carriage returns are dropped. One pass over
            // double spaces halves each run, so "a \nb" becomes "a • b".
            var pageText = pdfDocument.getPageText(pageIndex)

            // Fix whitespaces.
            pageText = pageText.replace("\n", " \u2022 ").replace("\r", "").replace("  ", " ")
            // Save text.
            pageTexts.put(pageIndex, pageText)
            // The cache is filled before the text is emitted, so getCachedPageText hits from then
            // on.
            pageText
        }
    }

    /**
     * Returns thumbnail with given size for specified bookmark.
     *
     * @param bookmark to return thumbnail for
     * @param thumbnailSize of desired thumbnail
     * @return observable with bookmark thumbnail
     */
    fun getThumbnail(bookmark: Bookmark, thumbnailSize: Size): Maybe<Bitmap> {
        return Maybe.defer<Bitmap> deferred@{
            val pageIndex = bookmark.pageIndex ?: return@deferred Maybe.empty<Bitmap>()

            val pageSize = pdfDocument.getPageSize(pageIndex)
            // We calculate conversion ratios and correct width or height, based on which side is lagging behind.
            val factor = Math.min(thumbnailSize.width / pageSize.width, thumbnailSize.height / pageSize.height)
            // toInt truncates, so a side can end up one pixel short of the box.
            val pageWidth = (pageSize.width * factor).toInt()
            val pageHeight = (pageSize.height * factor).toInt()

            val renderRequest = BitmapPageRender.Builder(pdfDocument, pageIndex)
                .setPriority(10)
                .withFeature(pageRenderConfig)
                .setWidth(pageWidth)
                .setHeight(pageHeight)
                .setMaxWidth(0)
                .setAnnotationTypes(excludedAnnotationTypes)
                .setListeners(collectDrawables(context, pageIndex))
                .setCached(!isDirty)
                .build()

            val renderResult = PageRenderer.renderFullPage2(renderRequest)
            // Convert the rendered single into a maybe.
            if (renderResult is FuseToMaybe<*>) {
                (renderResult as FuseToMaybe<Bitmap>).fuseToMaybe()
            } else {
                val renderMaybe = MaybeFromSingle(renderResult)
                // If a global hook is set, it wraps the result. Otherwise the result is returned
                // as is.
                val assemblyHook = RxJavaPlugins.getOnMaybeAssembly()
                if (assemblyHook != null) {
                    RxJavaPlugins.onAssembly(renderMaybe)
                } else {
                    renderMaybe
                }
            }
        }
    }

    private fun collectDrawables(context: Context, pageIndex: Int): List<PageDrawable> {
        val drawables = ArrayList<PageDrawable>()
        for (drawableProvider in drawableProviders) {
            val providedDrawables = drawableProvider.getItems(pdfDocument, pageIndex)
            // Providers are asked in list order, and their drawables keep that order.
            if (!providedDrawables.isEmpty()) {
                drawables.addAll(providedDrawables)
            }
        }
        return drawables
    }
}
