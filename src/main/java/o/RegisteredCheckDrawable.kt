/*
 * Derives everything from the current bounds, scaled to their smaller side, so the mark stays
 * round and centred in any non-square area. Its intrinsic size is 48 px, and empty bounds draw
 * nothing.
 */
package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The check mark on an agenda row that the participant is registered for: a green disc with a white tick. */
class RegisteredCheckDrawable : Drawable() {
    private val discPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x2E, 0x7D, 0x32) }
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val size = minOf(b.width(), b.height()).toFloat()
        if (size <= 0f) return
        val cx = b.exactCenterX()
        val cy = b.exactCenterY()
        canvas.drawCircle(cx, cy, size / 2f, discPaint)
        // The line thickness scales with the mark: a 48 px mark gets a 4.8 px tick.
        tickPaint.strokeWidth = size / 10f
        // The path is rebuilt on each draw from fractions of size around the centre. For size 48
        // centred at (24, 24), the points are (13.44, 24), (21.6, 32.16) and (36, 16.8).
        val tick = Path().apply {
            moveTo(cx - size * 0.22f, cy)
            lineTo(cx - size * 0.05f, cy + size * 0.17f)
            lineTo(cx + size * 0.25f, cy - size * 0.15f)
        }
        canvas.drawPath(tick, tickPaint)
    }

    override fun getIntrinsicWidth(): Int = 48

    override fun getIntrinsicHeight(): Int = 48

    /**
     * Alpha goes to both paints so the disc and tick fade together.
     */
    override fun setAlpha(alpha: Int) {
        discPaint.alpha = alpha
        tickPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        discPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
