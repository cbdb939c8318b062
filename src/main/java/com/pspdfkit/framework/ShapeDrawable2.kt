/*
 * Draws a square or oval shape annotation, optionally with a cloudy border, and sizes it from drag
 * input. handleDrag records an anchor on its first call and then updates the sorted bounds, while
 * setBounds replaces them directly. drawShape turns the bounds into a path inset by half the
 * border width, scales it by the given factor, and draws the border first, then the fill through
 * drawPath.
 */
package com.pspdfkit.framework

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import support.PaintProvider

open class ShapeDrawable2(pageIndex: Int, objectNumber: Int, x: Float, y: Float, paintProvider: PaintProvider, private val shape: ShapeType) : AnnotationDrawable(pageIndex, objectNumber, x, y, paintProvider) {
    private val bounds = RectF()
    /**
     * Set once any bounds exist, so later too-small drags keep the current bounds.
     */
    private var hasBounds: Boolean = false
    /**
     * Holds the geometry unscaled; scaledPath receives the scaled copy, and both are reused on
     * each draw.
     */
    private val path = Path()
    private val scaledPath = Path()
    private val scaleMatrix = Matrix()
    private val insetRect = RectF()
    /**
     * -1 marks that no anchor point has been recorded yet.
     */
    private var startX: Float = -1.0f
    private var startY: Float = -1.0f
    private val clipBounds = Rect()

    enum class ShapeType {
        SQUARE,
        CIRCLE
    }

    // The first point anchors the shape; later points resize it while keeping a minimum size.
    override fun handleDrag(scaledPoint: PointF, fromTransformedToNormalized: Matrix, zoom: Float) {
        if (startX == -1.0f || startY == -1.0f) {
            startX = scaledPoint.x
            startY = scaledPoint.y
            return
        }
        // If the matrix keeps lengths and zoom is 1, a stroke of 4 with cloudy intensity 2 gives
        // mai 4 + 8.5 = 12.5 and minSize max(25, 32) = 32.
        val minimalSize = MatrixUtils.mapLength(32.0f, fromTransformedToNormalized) / zoom
        var mai = MatrixUtils.mapLength(getStrokeWidth(), fromTransformedToNormalized) / zoom
        if (hasCloudyBorder()) {
            mai += cloudyIntensity * 4.25f
        }
        val minSize = Math.max(mai * 2.0f, minimalSize)
        // Only a drag that reaches minSize on both axes replaces the bounds.
        if (Math.abs(scaledPoint.x - startX) >= minSize && Math.abs(scaledPoint.y - startY) >= minSize) {
            this.bounds.set(startX, startY, scaledPoint.x, scaledPoint.y)
            this.bounds.sort()
            this.hasBounds = true
        } else if (!this.hasBounds) {
            val dx = scaledPoint.x - startX
            val directionX = if (dx < 0.0f) -1.0f else 1.0f
            val dy = scaledPoint.y - startY
            this.bounds.set(startX, startY, startX + (directionX * minSize), startY + ((if (dy < 0.0f) -1.0f else 1.0f) * minSize))
            this.bounds.sort()
            this.hasBounds = true
        }
    }

    open fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
        this.bounds.set(left, top, right, bottom)
        this.bounds.sort()
        this.hasBounds = true
    }

    /**
     * Returns the internal rectangle itself, so changes made by the caller alter the drawn shape.
     */
    open fun getBounds(): RectF {
        return this.bounds
    }

    open fun getShape(): ShapeType {
        return this.shape
    }

    open fun setBounds(value: RectF) {
        setBounds(value.left, value.top, value.right, value.bottom)
    }

    override fun drawShape(canvas: Canvas, fillPaint: Paint, border: Paint?, normalizedToScaledFactor: Float) {
        if (!(this.bounds.width() <= 0.0f) && !(this.bounds.height() <= 0.0f)) {
            this.path.reset()
            this.insetRect.set(this.bounds)
            // Removes half the border width on each side, so a stroke centered on the path stays
            // inside the bounds.
            this.insetRect.inset(this.borderWidth / 2.0f, this.borderWidth / 2.0f)
            if (this.insetRect.width() <= 0.0f) {
                // If the inset left no width, insetting by width - 1 grows it back, e.g. width 0
                // becomes 2 around the same center; the sort below repairs any inversion.
                this.insetRect.inset(this.insetRect.width() - 1.0f, 0.0f)
            }
            if (this.insetRect.height() <= 0.0f) {
                this.insetRect.inset(0.0f, this.insetRect.height() - 1.0f)
            }
            this.insetRect.sort()
            if (this.shape == ShapeType.CIRCLE) {
                if (hasCloudyBorder()) {
                    LineEndGeometry.cloudyOvalPath(this.insetRect, cloudyIntensity, this.path)
                } else {
                    // Radii of half the width and height make the rounded rectangle an oval.
                    this.insetRect.roundedRectPath(this.insetRect.width() / 2.0f, this.insetRect.height() / 2.0f, this.path)
                }
            } else if (this.shape == ShapeType.SQUARE) {
                if (hasCloudyBorder()) {
                    // Pulls the corners in by the same 4.25 × intensity allowance that handleDrag
                    // adds to the minimum size.
                    this.insetRect.inset(4.25f * this.cloudyIntensity, 4.25f * this.cloudyIntensity)
                    val arrayList = ArrayList<PointF>(4)
                    arrayList.add(PointF(this.insetRect.left, this.insetRect.top))
                    arrayList.add(PointF(this.insetRect.right, this.insetRect.top))
                    arrayList.add(PointF(this.insetRect.right, this.insetRect.bottom))
                    arrayList.add(PointF(this.insetRect.left, this.insetRect.bottom))
                    LineEndGeometry.cloudyPolygonPath(arrayList, this.cloudyIntensity, this.path, true)
                } else {
                    this.insetRect.roundedRectPath(0.0f, 0.0f, this.path)
                }
            } else {
                throw IllegalStateException("Shape type is not implemented: " + this.shape)
            }
            // restoreToCount below pops this save and any layer opened here.
            val saveCount = canvas.save()
            if (getAlphaFactor() < 1.0f) {
                // A translucent shape first gets a layer over the current clip, or over the whole
                // canvas when getClipBounds reports an empty clip.
                if (canvas.getClipBounds(this.clipBounds)) {
                    ResourceUtils.drawLayer(canvas, this.clipBounds.left.toFloat(), this.clipBounds.top.toFloat(), this.clipBounds.right.toFloat(), this.clipBounds.bottom.toFloat(), null)
                } else {
                    ResourceUtils.drawLayer(canvas, 0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat(), null)
                }
            }
            if (normalizedToScaledFactor != 1.0f) {
                // Only the copy in scaledPath is scaled, so repeated draws do not compound the
                // factor on path.
                this.scaleMatrix.setScale(normalizedToScaledFactor, normalizedToScaledFactor)
                this.path.transform(this.scaleMatrix, this.scaledPath)
                // The border goes down first so that drawPath can clear and refill the area under
                // a translucent fill.
                if (border != null) {
                    canvas.drawPath(this.scaledPath, border)
                }
                drawPath(canvas, this.scaledPath, fillPaint, border)
            } else {
                if (border != null) {
                    canvas.drawPath(this.path, border)
                }
                drawPath(canvas, this.path, fillPaint, border)
            }
            canvas.restoreToCount(saveCount)
        }
    }

    private fun drawPath(canvas: Canvas, shapePath: Path, fillPaint: Paint, border: Paint?) {
        if (hasFill()) {
            // Clear the area under a translucent fill so the border does not show through it.
            if (border != null && getAlphaFactor() < 1.0f) {
                fillPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
                canvas.drawPath(shapePath, fillPaint)
                // Resetting the Xfermode keeps the caller's paint from erasing on its next use.
                fillPaint.setXfermode(null)
            }
            canvas.drawPath(shapePath, fillPaint)
        }
    }
}
