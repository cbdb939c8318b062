package com.pspdfkit.framework

import android.graphics.Matrix
import android.graphics.PointF
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.InkAnnotation
import kotlin.math.pow

/**
 * Wraps InkAnnotationInternal and tracks when its lines last changed. Lines are stored without the
 * PDF scale: points are divided by pdfScale on input and multiplied by it for drawing.
 */
internal open class InkAnnotationWrapper : AnnotationWrapper<InkAnnotationInternal>, AnnotationWriter {
    /**
     * This matrix stays identity. eraseNear passes it with scale 1, so erased lines keep their
     * stored coordinates.
     */
    private val matrix = Matrix()

    /** A time when this wrapper was initialized. */
    val creationTime: Long = System.currentTimeMillis()

    /** Time of the last detected change of the lines. */
    var lastModifiedTime: Long = 0
        private set
    private var lastLinesHash: Int = 0

    val strokeWidth: Float
        get() = wrapped.strokeWidth

    val eraserRadius: Float
        get() = wrapped.eraserRadius

    val color: Int
        get() = wrapped.color

    val alpha: Int
        get() = wrapped.alpha

    val lines: List<List<PointF>>
        get() = wrapped.lines

    /**
     * @return True if all points and color of the annotation are read-only.
     */
    val isReadOnly: Boolean
        get() = wrapped.isReadOnly

    /**
     * Color 0, alpha 0, stroke width 1, eraser radius 1.
     */
    constructor() : super(InkAnnotationInternal(0, 0, 1f, 1f))

    /**
     * Create wrapper by specifying main parameters.
     *
     * @param color Color used for rendering lines.
     * @param alpha Alpha used for rendering lines.
     * @param strokeWidth Width used for rendering lines.
     * @param eraserRadius Radius of the eraser tool.
     */
    constructor(color: Int, alpha: Int, strokeWidth: Float, eraserRadius: Float) : super(InkAnnotationInternal(color, alpha, strokeWidth, eraserRadius))

    val firstPoint: PointF?
        get() = wrapped.lines.let {
            // Null when there are no lines or the first line has no points.
            if (it.isNotEmpty()) {
                val first = it[0]
                if (first.isNotEmpty()) first[0] else null
            } else null
        }

    override fun setAnnotation(annotation: Annotation, pointTransformationMatrix: Matrix, pdfScale: Float, animated: Boolean): Boolean {
        if (wrapped.isReadOnly) {
            // If it's read-only, no actual change is supposed to happen.
            return false
        }

        if (annotation !is InkAnnotation) {
            throw IllegalArgumentException("setAnnotation is implemented only for InkAnnotations.")
        }

        val changes = syncLinesFromAnnotation(annotation, pointTransformationMatrix, pdfScale)
        val superChanges = super.setAnnotation(annotation, pointTransformationMatrix, pdfScale, animated)
        wrapped.refresh()
        return superChanges or changes
    }

    private fun syncLinesFromAnnotation(inkAnnotation: InkAnnotation, pointTransformationMatrix: Matrix, pdfScale: Float): Boolean {
        // Property key 100 holds the raw line data. A missing value is treated as no lines.
        val rawLines = inkAnnotation.properties.get(100, List::class.java) ?: ArrayList<Any>()
        val lines = ResourceUtils.toPointLines(rawLines)

        // We rebuild ink lines only if they really changed.
        val newLinesHash = lines.hashCode()
        // The transform is skipped when the raw lines hash the same as on the last sync.
        if (lastLinesHash == newLinesHash) {
            return false
        }
        lastLinesHash = newLinesHash

        // Annotation lines are stored without the PDF scale.
        val transformationMatrix = Matrix(pointTransformationMatrix)
        // pdfScale must be non-zero. Example: with pdfScale 2, a point mapped to (100, 40) is
        // stored as (50, 20).
        transformationMatrix.postScale(1f / pdfScale, 1f / pdfScale)
        val transformedLines = ArrayList<List<PointF>>(lines.size)
        for (line in lines) {
            val newLine = ArrayList<PointF>(line.size)
            for (point in line) {
                val newPoint = PointF()
                PageGeometry.a(point, newPoint, transformationMatrix)
                newLine.add(newPoint)
            }
            transformedLines.add(newLine)
        }

        var result = false
        // Lines are replaced only on a real change. The DONE state that follows also updates
        // lastModifiedTime.
        if (this.lines != transformedLines) {
            wrapped.setLines(transformedLines, pointTransformationMatrix, pdfScale, true)
            onStateChanged(ShapeEvents.RenderState.DONE)
            result = true
        }
        return result
    }

    /**
     * Erases an object from this ink annotation where previously a line was pointed to.
     * Modifies the annotation by removing parts that were pointed to and leaving other parts
     * as newly made paths.
     *
     * @param x x position of the erasing touch event.
     * @param y y position of the erasing touch event.
     * @param pdfScale Extra distance added to the erase threshold.
     * @return True if anything was erased, otherwise false.
     */
    fun eraseNear(x: Float, y: Float, pdfScale: Float): Boolean {
        val point = PointF(x, y)
        val path = wrapped.lines

        val eraserRadius = wrapped.eraserRadius
        val erasedPoints = arrayOf(point)
        // This is a squared threshold, so it can be compared with squared distances without a
        // square root. Example: eraserRadius 10 and pdfScale 1 give (5 + 1)^2 = 36, which erases
        // points closer than 6 units.
        val threshold = (eraserRadius / 2.0f + pdfScale).toDouble().pow(2.0).toFloat()
        val result = ArrayList<List<PointF>>(path.size)

        val indexesToDelete = ArrayList<Int>()
        for (subPath in path) {
            indexesToDelete.clear()

            subPath.forEachIndexed { i, pathPoint ->
                for (erasePoint in erasedPoints) {
                    val distance = squaredDistance(pathPoint.x, pathPoint.y, erasePoint.x, erasePoint.y)
                    if (distance < threshold) {
                        indexesToDelete.add(i)
                        return@forEachIndexed
                    }
                }
            }

            // Each erased point splits the path. Example: erasing index 2 of six points leaves [0,
            // 1] and [3, 4, 5]. Adjacent erased indexes never produce empty pieces. The pieces are
            // subList views of subPath.
            if (indexesToDelete.isNotEmpty()) {
                var startIndex = 0
                for (index in indexesToDelete) {
                    if (index - startIndex > 0) {
                        result.add(subPath.subList(startIndex, index))
                    }
                    startIndex = index + 1
                }
                if (startIndex < subPath.size) {
                    result.add(subPath.subList(startIndex, subPath.size))
                }
            } else {
                result.add(subPath)
            }
        }

        // List equality compares the points themselves. If nothing was erased, the lines are left
        // untouched and false is returned.
        if (path != result) {
            wrapped.setLines(result, matrix, 1.0f, true)
            return true
        }

        return false
    }

    override fun onStateChanged(state: ShapeEvents.RenderState) {
        wrapped.onStateChanged(state)

        if (state == ShapeEvents.RenderState.DONE) {
            // Update time of last modification.
            lastModifiedTime = System.currentTimeMillis()
        }
    }

    // Line points need to be multiplied by PDF scale.
    fun getLinesTransformed(matrix: Matrix, pdfScale: Float): List<List<PointF>> {
        // This reverses syncLinesFromAnnotation: it scales by pdfScale first, then applies the
        // matrix.
        val linesTransformed = wrapped.lines
        val linesToDraw = ArrayList<List<PointF>>(linesTransformed.size)
        for (line in linesTransformed) {
            val newLine = ArrayList<PointF>()
            for (point in line) {
                newLine.add(PointF(point.x * pdfScale, point.y * pdfScale))
            }
            PageGeometry.a(newLine, matrix)
            linesToDraw.add(newLine)
        }
        return linesToDraw
    }

    /**
     * This wrapper never creates or applies annotations itself.
     */
    override fun createAnnotation(pageIndex: Int, pointTransformationMatrix: Matrix, pdfScale: Float): Annotation? = null
    override fun applyAnnotation(annotation: Annotation, pointTransformationMatrix: Matrix, pdfScale: Float): Boolean = false
}
