package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): a freehand drawing as it is drawn: its
 * lines (in page units without the PDF scale), colour, alpha, stroke width and eraser radius, and
 * the path drawn through its lines.
 */
public class InkAnnotationInternal {
    private int color;
    private int alpha;
    private float strokeWidth;
    private final float eraserRadius;
    private List<List<PointF>> lines = new ArrayList<>();
    private boolean readOnly;
    private final Path path = new Path();
    private ShapeEvents.RenderState renderState = ShapeEvents.RenderState.IN_PROGRESS;

    public InkAnnotationInternal(int color, int alpha, float strokeWidth, float eraserRadius) {
        this.color = color;
        this.alpha = alpha;
        this.strokeWidth = strokeWidth;
        this.eraserRadius = eraserRadius;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getEraserRadius() {
        return eraserRadius;
    }

    public List<List<PointF>> getLines() {
        return Collections.unmodifiableList(lines);
    }

    /** Whether the drawing may not be changed (its annotation is locked). */
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** Takes the lines (the matrix and scale they were mapped with are the caller's); draws them again when asked. */
    public void setLines(List<List<PointF>> newLines, Matrix pointTransformationMatrix, float pdfScale, boolean redraw) {
        lines = new ArrayList<>(newLines);
        if (redraw) {
            refresh();
        }
    }

    /** Builds the path through the lines again. */
    public void refresh() {
        path.reset();
        for (List<PointF> line : lines) {
            for (int i = 0; i < line.size(); i++) {
                PointF point = line.get(i);
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
        }
    }

    public Path getPath() {
        return path;
    }

    public void onStateChanged(ShapeEvents.RenderState state) {
        this.renderState = state;
    }
}
