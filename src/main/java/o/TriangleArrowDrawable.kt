/*
 * Draws a filled right triangle over the top-right half of the canvas, then draws two anti-aliased
 * strokes meeting in a V on top of it. Fill and stroke colours fall back to defaults when null.
 * Each draw resets the bounds to the whole canvas and builds new Paint objects, and alpha and
 * colour filters have no effect.
 */
package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.drawable.Drawable

open class TriangleArrowDrawable(
    fillColor: Int? = null,
    strokeColor: Int? = null,
) : Drawable() {
    /**
     * Default fill, which init replaces when the constructor receives a non-null fill.
     */
    private var fillColor: Int = Color.parseColor("#fb4f15")
    private var strokeColor: Int = Color.WHITE

    init {
        fillColor?.let { this.fillColor = it }
        strokeColor?.let { this.strokeColor = it }
    }

    override fun draw(canvas: Canvas) {
        // Bounds set by a caller are overwritten, so the shape always fills the canvas it draws
        // on.
        setBounds(0, 0, canvas.width, canvas.height)

        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            color = fillColor
        }.also { trianglePaint ->
            val width = bounds.width()
            val height = bounds.height()
            val a = Point(0, 0)
            val b = Point(width, 0)
            // The third vertex is the bottom-right corner: on a 100x100 canvas the triangle is (0,0),
            // (100,0), (100,100).
            val c = Point(width, height)
            val triangle = Path().apply {
                moveTo(a.x.toFloat(), a.y.toFloat())
                lineTo(b.x.toFloat(), b.y.toFloat())
                lineTo(c.x.toFloat(), c.y.toFloat())
            }
            canvas.drawPath(triangle, trianglePaint)
        }

        Paint().apply {
            color = strokeColor
            isAntiAlias = true
            // The stroke is a tenth of the width, which is 10 pixels on a 100-wide canvas.
            strokeWidth = (bounds.width() / 10).toFloat()
            style = Paint.Style.STROKE
        }.run {
            // On a 100x100 canvas the centre is (50,50), so the tip is (70,45), the left end is
            // (54,29) after integer division of 100/6, and the right end is (95,20).
            val arrowTip = Point(bounds.centerX() + bounds.width() / 5, bounds.centerY() - bounds.height() / 20)
            val arrowLeft = Point(arrowTip.x - bounds.width() / 6, arrowTip.y - bounds.height() / 6)
            val arrowRight = Point(arrowTip.x + bounds.width() / 4, arrowTip.y - bounds.height() / 4)
            canvas.drawLine(
                arrowTip.x.toFloat(),
                arrowTip.y.toFloat(),
                arrowLeft.x.toFloat(),
                arrowLeft.y.toFloat(),
                this,
            )
            // This stroke starts a twentieth of the width left of the tip, at (65,45) on a
            // 100-wide canvas, so the two strokes overlap at the joint.
            canvas.drawLine(
                (arrowTip.x - bounds.width() / 20).toFloat(),
                arrowTip.y.toFloat(),
                arrowRight.x.toFloat(),
                arrowRight.y.toFloat(),
                this,
            )
        }
    }

    /**
     * setAlpha and setColorFilter do nothing, so the colours are fixed once the drawable is built.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
