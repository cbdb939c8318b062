package com.pspdfkit.framework

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.framework.views.document.editor.ThumbnailItemView
import com.pspdfkit.utils.Size
import o.PdfThumbnailGrid
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The viewer's thumbnail grid lists each page of its document with the page's
 * label, and a tap on a page reports it. No document opens past the licence, so the test hands the
 * grid one of three pages (the engine would render them; it renders none).
 */
@RunWith(RobolectricTestRunner::class)
class ThumbnailGridTest {
    @Test
    fun gridListsTheLabelledPagesAndReportsATap() {
        val document = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DocumentContext::class.java)) { _, method, args ->
            when (method.name) {
                "getPageCount" -> 3
                "getPageSize" -> Size(600f, 800f)
                "getPageLabel" -> "p" + ((args[0] as Int) + 1)
                else -> null
            }
        } as DocumentContext
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val grid = PdfThumbnailGrid(activity)
        val tapped = mutableListOf<Int>()
        grid.setOnPageClickListener { _, pageIndex -> tapped += pageIndex }
        activity.setContentView(grid)
        grid.setDocument(document, PdfConfiguration.Builder().build())
        shadowOf(Looper.getMainLooper()).idle()
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)

        val pages = grid.getChildAt(0) as RecyclerView
        val labels = (0 until pages.childCount).map { i ->
            val thumbnail = pages.getChildAt(i) as ThumbnailItemView
            ((thumbnail.thumbnailView.parent as android.view.ViewGroup).getChildAt(1) as TextView).text.toString()
        }
        assertEquals(listOf("p1", "p2", "p3"), labels)
        pages.getChildAt(2).performClick()
        assertEquals(listOf(2), tapped)
    }
}
