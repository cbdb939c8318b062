package com.pspdfkit.signatures;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): a signature that the user drew or
 * stored, as the signature stores of the tree keep it: its ink colour, line width and lines of
 * points, under the names that the tree's signature view calls (getInkColor is the colour, write
 * the line width, getLines the lines, getBoundingBox the lines' bounding box in PDF coordinates,
 * top above bottom).
 */
public final class Signature {
    private final int inkColor;
    private final float lineWidth;
    private final List<List<PointF>> lines;

    private Signature(int inkColor, float lineWidth, List<List<PointF>> lines) {
        this.inkColor = inkColor;
        this.lineWidth = lineWidth;
        this.lines = new ArrayList<>(lines);
    }

    public int getInkColor() {
        return inkColor;
    }

    public float write() {
        return lineWidth;
    }

    public List<List<PointF>> getLines() {
        return lines;
    }

    /** The identifier of the signer that the signature is tied to; the stored signatures name none. */
    public String getSignerIdentifier() {
        return null;
    }

    public RectF getBoundingBox() {
        RectF box = null;
        for (List<PointF> line : lines) {
            for (PointF point : line) {
                if (box == null) {
                    box = new RectF(point.x, point.y, point.x, point.y);
                } else {
                    box.left = Math.min(box.left, point.x);
                    box.right = Math.max(box.right, point.x);
                    box.top = Math.max(box.top, point.y);
                    box.bottom = Math.min(box.bottom, point.y);
                }
            }
        }
        return box != null ? box : new RectF();
    }
}
