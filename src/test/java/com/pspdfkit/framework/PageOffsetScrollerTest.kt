/*
 * Each test builds a DocumentView over a proxy PdfDocument with two page sizes and wraps it in a
 * PageOffsetScroller at zoom 1, with the page numbers and indexes mapped one to one. Two tests
 * read the vertical range and the horizontal scroll limit for a 2000 by 700 viewport; the third
 * pinches down to half zoom and lets the looper run for two seconds before reading the zoom.
 */
package com.pspdfkit.framework

import android.app.Activity
import android.os.Looper
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.framework.views.document.DocumentView
import com.pspdfkit.utils.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The horizontal scroller over a landscape page (800x600) and a portrait one (600x800), zoom 1.
 * No document opens past the licence, so the test hands the view the two page sizes.
 */
@RunWith(RobolectricTestRunner::class)
class PageOffsetScrollerTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun scroller(width: Int, height: Int): PageOffsetScroller {
        val sizes = listOf(Size(800f, 600f), Size(600f, 800f))
        // Only the page count and the page size are answered; every other call returns null, so
        // any other method that returns a primitive would fail when unboxing.
        val document = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PdfDocument::class.java)) { _, method, args ->
            when (method.name) {
                "getPageCount" -> sizes.size
                "getPageSize" -> sizes[args[0] as Int]
                else -> null
            }
        } as PdfDocument
        val view = DocumentView(activity, document)
        activity.setContentView(view)
        val pages = object : LayoutConfig {
            override fun getPageNumberForIndex(index: Int) = index
            override fun getIndexForPage(pageNumber: Int) = pageNumber
        }
        // The width and height given are the viewport's size in pixels.
        return PageOffsetScroller(view, width, height, 1f, 0.5f, 4f, 0, true, pages)
    }

    @Test
    fun tallestPageSetsTheVerticalRange() {
        // The pages are 600 and 800 high, so at zoom 1 the taller one gives the range 800, even
        // though the viewport is only 700 high.
        assertEquals(800, scroller(2000, 700).verticalScrollRange)
    }

    @Test
    fun horizontalLimitCentresContentNarrowerThanTheViewport() {
        // Side by side the pages are 800 + 600 = 1400 wide, 600 less than the 2000 viewport, and
        // the expected limit of 300 is half of that gap.
        assertEquals(300, scroller(2000, 700).maxScrollX)
    }

    @Test
    fun pinchEndingBelowTheBaseZoomZoomsBackAndStopsScrolling() {
        val scroller = scroller(1000, 1000)
        // The pinch starts at scale 1 and goes to 0.5 around the point 100, 100, below the zoom of
        // 1 the scroller was built with.
        scroller.onScaleBegin(1f, 100f, 100f)
        scroller.onScale(0.5f, 100f, 100f)
        scroller.onZoomEnd(0.5f)
        // Two seconds of looper time let the zoom-back finish before the zoom is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Page 0's zoom is back at 1, compared with no tolerance.
        assertEquals(1f, scroller.getZoom(0), 0f)
        assertFalse(scroller.isScrolling)
    }
}
