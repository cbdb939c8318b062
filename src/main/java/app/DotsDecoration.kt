package app

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot per page of a horizontally paged list at its bottom; the dot of the first visible
 * page is opaque, the others faded.
 */
class DotsDecoration : RecyclerView.ItemDecoration() {
    private val density = Resources.getSystem().displayMetrics.density
    private val radius = 3 * density
    private val spacing = 12 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.width == 0) return
        val range = parent.computeHorizontalScrollRange()
        val pages = (range + parent.width - 1) / parent.width
        if (pages < 2) return
        val current = parent.computeHorizontalScrollOffset() / parent.width
        val startX = (parent.width - (pages - 1) * spacing) / 2f
        val y = parent.height - parent.paddingBottom - 4 * radius
        for (i in 0 until pages) {
            paint.alpha = if (i == current) 255 else 96
            c.drawCircle(startX + i * spacing, y, radius, paint)
        }
    }
}
