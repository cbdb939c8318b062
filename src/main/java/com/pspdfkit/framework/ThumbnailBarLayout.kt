/*
 * Picks which pages of a document appear as thumbnails in a bar of a given pixel length, and where
 * each one starts. configure must run before getItemSize or updateLayout, because it sets the
 * lateinit theme configuration and clears the size cache. updateLayout stores the length and runs
 * one of two searches, chosen by isVertical. Each search tries successive thumbnail counts,
 * samples page indexes with sampleEvenly or sampleWithCover, measures them through getItemSize,
 * and puts the last layout that fit into thumbnailItems.
 */
package com.pspdfkit.framework

import com.pspdfkit.utils.Size
import com.pspdfkit.document.PdfDocument

class ThumbnailBarLayout(private val document: PdfDocument) {

    val thumbnailItems: MutableList<ThumbnailItem> = ArrayList()
    /**
     * Recomputed from thumbnailItems on every read, so it lists pages in bar order, which is
     * descending when isReversed is set.
     */
    val pageIndexes: List<Int>
        get() = thumbnailItems.map { it.pageIndex }

    private var pageSpacing: Int = 0
    private var isVertical: Boolean = false
    private var isReversed: Boolean = false
    private lateinit var thumbnailBarThemeConfiguration: ThumbnailBarThemeConfiguration
    private var maxWidth: Int = 0
    private var isCoverPage: Boolean = false
    /**
     * Sizes per page index, filled lazily by getItemSize and emptied by configure so that sizes
     * follow a new theme.
     */
    private val pageSizeCache = LinkedHashMap<Int, Size>()

    fun configure(
            spacing: Int,
            isVertical: Boolean,
            isReversed: Boolean,
            showCoverPage: Boolean,
            thumbnailBarThemeConfiguration: ThumbnailBarThemeConfiguration
    ) {
        pageSpacing = spacing
        this.isVertical = isVertical
        this.isReversed = isReversed
        isCoverPage = showCoverPage
        this.thumbnailBarThemeConfiguration = thumbnailBarThemeConfiguration
        pageSizeCache.clear()
    }

    /**
     * With usePageAspectRatio the height is fixed and the width follows the page: a 600 by 800
     * page at thumbnailHeight 100 gives 75 by 100. Otherwise every page gets the theme's fixed
     * width and height. Each result stays cached until the next configure.
     */
    fun getItemSize(pageIndex: Int): Size {
        if (!pageSizeCache.containsKey(pageIndex)) {
            if (thumbnailBarThemeConfiguration.usePageAspectRatio) {
                val pageSize = document.getPageSize(pageIndex)
                val aspectRatio = pageSize.width / pageSize.height
                pageSizeCache[pageIndex] = Size(thumbnailBarThemeConfiguration.thumbnailHeight * aspectRatio, thumbnailBarThemeConfiguration.thumbnailHeight.toFloat())
            } else {
                pageSizeCache[pageIndex] = Size(thumbnailBarThemeConfiguration.thumbnailWidth.toFloat(), thumbnailBarThemeConfiguration.thumbnailHeight.toFloat())
            }
        }
        return pageSizeCache.getValue(pageIndex)
    }

    fun updateLayout(availablePixels: Int) {
        maxWidth = availablePixels

        if (isVertical) {
            layoutWithCoverPage()
        } else {
            layoutPages()
        }
    }

    /**
     * Starts at half of min(25, pageCount), at least 1. A count that fits is saved and the next
     * larger count is tried, and the first overflow after a fit ends the search. Overflows before
     * any fit shrink the count. With 10 pages: 5 overflows, 4 fits and is saved, 5 overflows
     * again, so 4 is kept. If even one item overflows the bar stays empty.
     */
    private fun layoutPages() {
        val max = Math.min(MAX_ITEM_COUNT, document.pageCount)
        val min = Math.max(1, max / 2)
        var bestFitItemCount = min
        val itemLayout = ArrayList<ThumbnailItem>()
        val bestFitItemLayout = ArrayList<ThumbnailItem>()
        do {
            itemLayout.clear()
            val pages = sampleEvenly(document.pageCount, bestFitItemCount).let { if (isReversed) it.asReversed() else it }
            var offset = 0
            for (page in pages) {
                val size = getItemSize(page)
                itemLayout += ThumbnailItem(page, offset, size)
                // Widths are truncated to whole pixels, so each offset is the sum of the earlier
                // truncated widths plus one pageSpacing per gap.
                offset += size.width.toInt() + pageSpacing
            }

            // Remove last spacing.
            offset -= pageSpacing

            if (offset > maxWidth) {
                if (bestFitItemLayout.isNotEmpty()) {
                    break
                } else {
                    bestFitItemCount--
                }
            } else {
                bestFitItemLayout.clear()
                bestFitItemLayout.addAll(itemLayout)
                bestFitItemCount++
            }
        } while (bestFitItemCount > 0 && bestFitItemCount <= max)
        thumbnailItems.clear()
        thumbnailItems.addAll(bestFitItemLayout)
    }

    /**
     * Same search as layoutPages, but gaps go only between pairs. force flips after each item, so
     * with a cover page the gaps follow positions 0, 2, 4 (groups [0] [1 2] [3 4]), and without
     * one they follow 1, 3, 5 (groups [0 1] [2 3]).
     */
    private fun layoutWithCoverPage() {
        val max = Math.min(MAX_ITEM_COUNT, document.pageCount)
        val min = Math.max(1, max / 2)
        var bestFitItemCount = min
        val itemLayout = ArrayList<ThumbnailItem>()
        var bestFitItemLayout = ArrayList<ThumbnailItem>()
        do {
            itemLayout.clear()
            val pages = sampleWithCover(document.pageCount, bestFitItemCount, isCoverPage).let { if (isReversed) it.asReversed() else it }
            var offset = 0
            var force = isCoverPage
            for (page in pages) {
                val size = getItemSize(page)
                itemLayout += ThumbnailItem(page, offset, size)
                offset += size.width.toInt()
                if (force) {
                    offset += pageSpacing
                }
                force = !force
            }

            // Remove last spacing.
            if (!force) { // Spacing was added last. Remove it.
                offset -= pageSpacing
            }

            if (offset > maxWidth) {
                if (bestFitItemLayout.isNotEmpty()) {
                    break
                } else {
                    bestFitItemCount--
                }
            } else {
                bestFitItemLayout.clear()
                bestFitItemLayout.addAll(itemLayout)
                bestFitItemCount++
            }
        } while (bestFitItemCount > 0 && bestFitItemCount <= max)

        thumbnailItems.clear()
        thumbnailItems.addAll(bestFitItemLayout)
    }

    companion object {

        private const val MAX_ITEM_COUNT = 25

        @JvmStatic
        fun sampleEvenly(pageCount: Int, itemCount: Int): List<Int> {
            if (itemCount == 0 || pageCount == 0) {
                return emptyList()
            }

            val result = ArrayList<Int>(itemCount)

            // There should be only one last item so equal spacing is not applied to last item.

            if (pageCount <= itemCount) {
                // We have no more pages than requested items.
                for (page in 0 until pageCount) {
                    result.add(page)
                }
            } else if (itemCount == 1) {
                result.add(0)
            } else {
                val spacing = (pageCount - 1).toFloat() / (itemCount - 1).toFloat()
                for (item in 0 until itemCount - 1) {
                    val offset = Math.ceil((item * spacing).toDouble()).toInt()
                    result.add(clampInt(offset, 0, pageCount - 1))
                }

                // The loop stops one item short, so the last page is appended here unless rounding
                // already produced it.
                if (!result.contains(pageCount - 1)) {
                    result.add(pageCount - 1)
                }
            }

            return result
        }

        /**
         * Sample pages to be maximally spaced.
         * Does _not_ guarantee the last page of the document will always be included.
         * Returns an empty list if requested amount is too small.
         */
        @JvmStatic
        fun sampleWithCover(pageCount: Int, itemCount: Int, isCoverPage: Boolean): List<Int> {
            if (itemCount == 0 || pageCount == 0) {
                return emptyList()
            }

            val result = ArrayList<Int>(itemCount)

            // Always display the first page.
            result.add(0)

            // Minimum required item count.
            var requiredCount = 1

            // Also always display the second page if the cover page is not enabled.
            if (!isCoverPage && pageCount > 1) {
                result.add(1)
                requiredCount++
            }

            if (itemCount < requiredCount) { // Not enough thumbnails for even basic grid.
                return emptyList()
            }

            // If last 2 pages should be displayed.
            val appendLastTwo = pageCount % 2 == if (isCoverPage) 1 else 0

            // First of the trailing pages that are always displayed.
            val allowedRange = pageCount - if (appendLastTwo) 2 else 1

            // Skipped when the trailing pages would overlap the leading ones. For example, with
            // two pages and no cover, allowedRange is 0, which is not above 1.
            if (allowedRange > result.last()) {
                if (itemCount < requiredCount + if (appendLastTwo) 2 else 1) { // Only display first page/2 pages.
                    return result
                }

                // Always display the last page(s).
                result.add(allowedRange)
                requiredCount++
                if (appendLastTwo) {
                    result.add(allowedRange + 1)
                    requiredCount++
                }
            }

            var pagesLeftToSample = itemCount - requiredCount
            // Ensure there is an even number of pages left.
            if (pagesLeftToSample % 2 == 1) {
                pagesLeftToSample--
            }

            if (pagesLeftToSample == 0) { // The remaining pages are only the start and end pages, distribution is useless.
                return result
            }
            // Twice the page count divided by the total item count: 20 / 6 ≈ 3.33 in the example
            // above, so i steps through 3.33, 6.67 and 10.
            val spacing: Float = (pageCount * 2).toFloat() / (pagesLeftToSample + requiredCount).toFloat()

            var i = 0f
            do {
                i += spacing
                // Round up to get the next double page.
                var startPage = Math.ceil(i.toDouble()).toInt()
                if (startPage >= pageCount) {
                    break
                }
                // We might have a double already sampled.
                if (result.contains(startPage) || result.contains(startPage + 1)) {
                    continue
                }

                result.add(startPage)
                result.add(startPage + 1)

                requiredCount += 2
            } while (requiredCount < itemCount)

            // The trailing pages were appended before the middle pairs, so sorting puts the result
            // back in page order.
            result.sort()
            return result
        }
    }
}
