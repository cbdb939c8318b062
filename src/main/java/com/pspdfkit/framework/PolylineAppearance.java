/*
 * Draws a polyline annotation's path and the decorations at its two ends. drawContent calls
 * computeLineEndPoints once for the start and once for the end. Each call leaves its result in the
 * currentX, currentY and angle fields, so drawContent copies the result out before the next call.
 * The path runs from the adjusted start through the inner points to the adjusted end, either
 * straight or smoothed, and is stroked before drawLineEnd reuses the shared matrix and scaled path
 * for each decoration. updateLineEndSize sets the decoration size from a target matrix.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;

import com.pspdfkit.annotations.LineEndType;

import java.util.ArrayList;
import java.util.List;

import app.ValuePair;
import support.BorderStylePreset;

public class PolylineAppearance extends AnnotationAppearance {
    /**
     * Rebuilt on every drawContent in unscaled coordinates.
     */
    protected final Path linePath = new Path();
    /**
     * Scratch objects shared by drawContent and drawLineEnd; the line is drawn from scaledPath
     * before drawLineEnd overwrites it.
     */
    private final Path scaledPath = new Path();
    private final Matrix transform = new Matrix();
    /**
     * Passed with lineWidth and lineEndSize to computeOffset, which gives how far a decorated end
     * pulls the line back.
     */
    private float lineEndWidth = 1.75f;
    private float lineEndSize = 12.0f;
    /**
     * first is the start decoration and second the end one; drawContent dereferences the pair, so
     * it must not be null.
     */
    private ValuePair<LineEndType, LineEndType> lineEnds;
    /**
     * Outputs of computeLineEndPoints, read right after each call.
     */
    private float currentX;
    private float currentY;
    private float angle;

    /**
     * A blank appearance: page 0, object 0, unit scale, the default border preset and no
     * decoration at either end.
     */
    public PolylineAppearance() {
        this(0, 0, 1, 1, BorderStylePreset.DEFAULT, new ValuePair<>(LineEndType.NONE, LineEndType.NONE));
    }

    public void setLineEnds(ValuePair<LineEndType, LineEndType> lineEnds) {
        this.lineEnds = lineEnds;
    }

    public ValuePair<LineEndType, LineEndType> getLineEnds() {
        return this.lineEnds;
    }

    public PolylineAppearance(int pageIndex, int objectNumber, float scaleX, float scaleY, BorderStylePreset pdfBoxPosition, ValuePair<LineEndType, LineEndType> lineEnds) {
        super(pageIndex, objectNumber, scaleX, scaleY, pdfBoxPosition);
        this.lineEnds = lineEnds;
    }

    /**
     * Sets currentX and currentY to where the line should begin at firstPoint, and angle to the
     * direction toward anotherPoint with y negated. For example, firstPoint (0,0), anotherPoint
     * (3,4) and offset 2 give length 5, unit direction (0.6, 0.8), angle atan2(-4, 3) ≈ -0.927,
     * and a line start of (1.2, 1.6).
     */
    private void computeLineEndPoints(LineEndType lineEndType, PointF firstPoint, PointF anotherPoint) {
        this.currentX = firstPoint.x;
        this.currentY = firstPoint.y;
        float otherX = anotherPoint.x;
        float otherY = anotherPoint.y;
        this.angle = 0.0f;
        // A NONE end keeps the point as it is and an angle of 0.
        if (lineEndType == LineEndType.NONE) {
            return;
        }
        float offset = LineEndGeometry.computeOffset(firstPoint, anotherPoint, this.lineWidth, this.lineEndWidth, this.lineEndSize);
        // Nudging only the local copies of equal coordinates by 0.01 keeps the two points apart,
        // so a direction exists even when they coincide: (2,2) and (2,2) become (2,2) and
        // (2.01,2.01).
        if (this.currentX == otherX) {
            otherX += 0.01f;
        }
        if (this.currentY == otherY) {
            otherY += 0.01f;
        }
        float length = (float) Math.sqrt(Math.pow(otherX - this.currentX, 2.0d) + Math.pow(otherY - this.currentY, 2.0d));
        // A lower bound on the divisor, so the unit vector below never divides by zero.
        if (length <= 0.001f) {
            length = 0.001f;
        }
        float unitDirX = (otherX - this.currentX) / length;
        float unitDirY = (otherY - this.currentY) / length;
        this.angle = (float) Math.atan2(this.currentY - otherY, otherX - this.currentX);
        int ordinal = lineEndType.ordinal();
        // For these line end types the line is not shortened by the offset.
        boolean noOffset = ordinal == 0 || ordinal == 4 || ordinal == 6 || ordinal == 9;
        if (noOffset) {
            this.currentX = firstPoint.x;
            this.currentY = firstPoint.y;
            return;
        }
        // Moves the start along the line toward anotherPoint by offset.
        this.currentX = firstPoint.x + (unitDirX * offset);
        this.currentY = firstPoint.y + (unitDirY * offset);
    }

    /**
     * Builds the decoration shape, then setScale resets the shared matrix before the shape is
     * scaled, rotated by angleInRadians and moved to firstPoint, all at the drawing scale.
     */
    private void drawLineEnd(Canvas canvas, Paint linePaint, Paint fillPaint, float scale, LineEndType lineEndType, PointF firstPoint, float offset, float angleInRadians) {
        if (this.points.size() < 2) {
            return;
        }
        Path lineEndPath = LineEndGeometry.buildLineEnd(lineEndType, this.lineWidth, offset, this.linePath, this.transform);
        this.transform.setScale(scale, scale);
        this.transform.postRotate((float) Math.toDegrees(angleInRadians));
        this.transform.postTranslate(firstPoint.x * scale, firstPoint.y * scale);
        lineEndPath.transform(this.transform, this.scaledPath);
        // The dash effect and cap are saved and replaced, so each decoration is drawn solid with
        // square caps, then restored, leaving the caller's paint as it was.
        PathEffect pathEffect = linePaint.getPathEffect();
        Paint.Cap strokeCap = linePaint.getStrokeCap();
        linePaint.setPathEffect(null);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        if (fillPaint != null) {
            int ordinal = lineEndType.ordinal();
            // Only these line end types are filled, and only when a fill color is set.
            boolean fill = ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 5 || ordinal == 8;
            // A color of 0 is fully transparent, so a fill would show nothing.
            if (fill && fillPaint.getColor() != 0) {
                canvas.drawPath(this.scaledPath, fillPaint);
            }
        }
        // The outline is stroked for every type, whether or not it is filled.
        canvas.drawPath(this.scaledPath, linePaint);
        linePaint.setPathEffect(pathEffect);
        linePaint.setStrokeCap(strokeCap);
    }

    @Override
    protected void updateLineEndSize(Matrix targetMatrix, float widthScaling) {
        super.updateLineEndSize(targetMatrix, widthScaling);
        // The base size 12 is mapped through targetMatrix, then divided by widthScaling, replacing
        // the field's default.
        this.lineEndSize = MatrixUtils.mapLength(12.0f, targetMatrix) / widthScaling;
    }

    @Override
    protected void drawContent(Canvas canvas, Paint linePaint, Paint fillPaint, float scale) {
        // Fewer than two points draws nothing.
        if (this.points.size() < 2) {
            return;
        }
        PointF firstPoint = this.points.get(0);
        PointF anotherPoint = this.points.get(1);
        // With two points, anotherPoint and lastPoint are the same object, and so are firstPoint
        // and prelastPoint.
        PointF prelastPoint = this.points.get(this.points.size() - 2);
        PointF lastPoint = this.points.get(this.points.size() - 1);
        // Copied out at once, because the end call below overwrites the same fields.
        computeLineEndPoints(this.lineEnds.first, firstPoint, anotherPoint);
        float startEndX = this.currentX;
        float startEndY = this.currentY;
        float startEndAngle = this.angle;
        computeLineEndPoints(this.lineEnds.second, lastPoint, prelastPoint);
        float endEndX = this.currentX;
        float endEndY = this.currentY;
        float endEndAngle = this.angle;
        if (!isSmoothed()) {
            this.linePath.reset();
            this.linePath.moveTo(startEndX, startEndY);
            // Reference equality marks the two-point case, where the line goes straight from the
            // adjusted start to the adjusted end. Otherwise it runs from the start through the
            // second point and the inner points to the adjusted end; five points give start, p1,
            // p2, p3, end.
            if (anotherPoint == lastPoint) {
                this.linePath.lineTo(endEndX, endEndY);
            } else {
                this.linePath.lineTo(anotherPoint.x, anotherPoint.y);
            }
            if (this.points.size() > 3) {
                for (int i = 2; i < this.points.size() - 1; i++) {
                    this.linePath.lineTo(this.points.get(i).x, this.points.get(i).y);
                }
            }
            if (anotherPoint != lastPoint) {
                this.linePath.lineTo(endEndX, endEndY);
            }
        } else {
            // Same sequence of points as the straight path, handed with the tension and linePath
            // to buildSmoothPath.
            List<PointF> pathPoints = new ArrayList<>(this.points.size());
            pathPoints.add(new PointF(startEndX, startEndY));
            if (anotherPoint == lastPoint) {
                pathPoints.add(new PointF(endEndX, endEndY));
            } else {
                pathPoints.add(new PointF(anotherPoint.x, anotherPoint.y));
            }
            if (this.points.size() > 3) {
                for (int i = 2; i < this.points.size() - 1; i++) {
                    pathPoints.add(this.points.get(i));
                }
            }
            if (anotherPoint != lastPoint) {
                pathPoints.add(new PointF(endEndX, endEndY));
            }
            LineEndGeometry.buildSmoothPath(pathPoints, this.tension, this.linePath, false);
        }
        // At scale 1 the path is drawn directly; otherwise it is scaled into scaledPath first.
        if (scale != 1.0f) {
            this.transform.setScale(scale, scale);
            this.linePath.transform(this.transform, this.scaledPath);
            canvas.drawPath(this.scaledPath, linePaint);
        } else {
            canvas.drawPath(this.linePath, linePaint);
        }
        // Decorations are drawn after the line, so they sit on top of it.
        if (this.lineEnds.first != LineEndType.NONE) {
            float lineEndWidth = LineEndGeometry.computeOffset(firstPoint, anotherPoint, this.lineWidth, this.lineEndWidth, this.lineEndSize);
            // π minus the stored angle undoes the negated y and reverses the direction, so the
            // decoration points outward. With first (0,0) and second (3,4), the angle ≈ -0.927
            // gives ≈ 4.069 rad, about 233°, along (-0.6, -0.8).
            drawLineEnd(canvas, linePaint, fillPaint, scale, this.lineEnds.first, firstPoint, lineEndWidth, (float) (3.141592653589793d - startEndAngle));
        }
        if (this.lineEnds.second != LineEndType.NONE) {
            float lineEndWidth2 = LineEndGeometry.computeOffset(prelastPoint, lastPoint, this.lineWidth, this.lineEndWidth, this.lineEndSize);
            drawLineEnd(canvas, linePaint, fillPaint, scale, this.lineEnds.second, lastPoint, lineEndWidth2, (float) (3.141592653589793d - endEndAngle));
        }
    }
}
