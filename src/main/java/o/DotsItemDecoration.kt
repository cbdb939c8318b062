/*
 * Draws a row of page dots over a RecyclerView: grey dots, one per group of items, centred
 * horizontally in the top padding, then a white dot over the grey dot that matches the first
 * visible item. Each onDrawOver pass recomputes the dot count from the adapter and the active dot
 * from the layout manager, so the class holds only sizes and paints.
 */
package o

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

class DotsItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * The gap between dots and the dot radius are both 4 dp, converted to whole pixels with the
     * system density.
     */
    private var dotSpacing: Int = (4 * Resources.getSystem().displayMetrics.density).toInt()
    private val dotRadius = (4 * Resources.getSystem().displayMetrics.density).toInt().toFloat()

    private val inactivePaint: Paint
    private val activePaint: Paint

    init {
        val lineWidth = (1 * Resources.getSystem().displayMetrics.density).toInt().toFloat()
        inactivePaint = Paint().apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = lineWidth
            style = Paint.Style.FILL
            isAntiAlias = true
            color = Color.GRAY
        }
        activePaint = Paint().apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = lineWidth
            style = Paint.Style.FILL
            isAntiAlias = true
            color = Color.WHITE
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val itemCount = parent.adapter?.itemCount ?: return
        val lastIndex = itemCount - 1
        // For example, 6 items give lastIndex 5, so 1 + 1 + 1 = 3 dots. One item gives 1 dot. Zero
        // items give -1/4 = 0 plus min = -1 plus 1, so no dots are drawn.
        val dotsToShow = lastIndex / 4 + min(1, lastIndex) + 1

        val requiredWidth = (dotRadius * 2f * dotsToShow) + (0.coerceAtLeast(dotsToShow - 1) * dotSpacing)
        val xOffset = (parent.width.toFloat() - requiredWidth) / 2f

        // The dots are centred vertically in the band of top padding.
        val yOffset = (parent.paddingTop.toFloat()) / 2f

        val diameter = dotRadius * 2f
        val spaceBetween = dotSpacing + diameter

        var dotX = xOffset + dotRadius
        for (i in 0 until dotsToShow) {
            c.drawCircle(dotX, yOffset, dotRadius, inactivePaint)
            dotX += spaceBetween
        }

        val layoutManager = parent.layoutManager
        val firstVisibleItemPosition = when (layoutManager) {
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> return
        }

        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            return
        }

        val firstVisibleItemView = parent.layoutManager?.findViewByPosition(firstVisibleItemPosition) ?: return

        // This uses the same grouping as the dot count: position 5 gives 5 / 4 + 1 = dot 2, and
        // only position 0 maps to dot 0.
        val centerDotIndex = if (firstVisibleItemPosition == 0) {
            0
        } else {
            firstVisibleItemPosition / 4 + 1
        }

        c.drawCircle(
                xOffset + dotRadius + (2f * dotRadius + dotSpacing) * centerDotIndex, yOffset, dotRadius, activePaint)
    }
}
