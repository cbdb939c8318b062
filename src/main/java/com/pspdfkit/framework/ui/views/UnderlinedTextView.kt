/*
 * Text view that draws a dashed underline beneath each laid-out line of its text. The underline
 * uses one stroke paint configured at construction, and its colour can be changed at runtime. The
 * underline is drawn before the text, so the text sits on top of it.
 */
package com.pspdfkit.framework.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import com.pspdfkit.framework.ResourceUtils
import androidx.appcompat.widget.AppCompatTextView

class UnderlinedTextView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {
    private val linePaint: Paint
    private val lineBounds = Rect()

    var underLineColor: Int
        get() = linePaint.getColor()
        set(color) {
            linePaint.setColor(color)
            invalidate()
        }

    init {
        linePaint = Paint()
        // The stroke is 1 dp thick and dashed 2 dp on, 2 dp off, with each size converted to
        // pixels for the display's density.
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics()))
        linePaint.setStyle(Paint.Style.STROKE)
        linePaint.setColor(Color.BLUE)
        linePaint.setPathEffect(DashPathEffect(floatArrayOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.getResources().getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.getResources().getDisplayMetrics())), 0f))
        // Clearing this flag makes sure onDraw runs, so the underline gets painted.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        // getLineBounds returns each line's baseline, and the dash runs 2 dp below it from the
        // line's left to right bound; a view with no lines draws nothing.
        for (i in 0..lineCount - 1) {
            val baseline = getLineBounds(i, lineBounds)
            canvas.drawLine(lineBounds.left.toFloat(), (baseline + ResourceUtils.dpToPx(getContext(), 2f)).toFloat(), lineBounds.right.toFloat(), (baseline + ResourceUtils.dpToPx(getContext(), 2f)).toFloat(), linePaint)
        }
        super.onDraw(canvas)
    }
}
