package com.pspdfkit.annotations;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): a text box on a page. Its values stand
 * in the property bag: the colour under 2 (also the border's), the intent under 1000 (an ordinal
 * of {@link FreeTextAnnotationIntent}), the font name under 1001 and size under 1002, the border
 * effect under 24 and its intensity under 25, the callout line's points under 103 and its end
 * under 102.
 */
public class FreeTextAnnotation extends Annotation {
    /** What the text box is: a plain box, a box with a callout line, or typewriter text. */
    public enum FreeTextAnnotationIntent {
        FREE_TEXT,
        FREE_TEXT_CALLOUT,
        FREE_TEXT_TYPE_WRITER
    }

    public FreeTextAnnotation(int pageIndex, RectF boundingBox, String contents) {
        super(pageIndex);
        setBoundingBox(boundingBox);
        setContents(contents);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.FREETEXT;
    }

    /** The colour of the border, the annotation's colour. */
    public int getBorderColor() {
        return getColor();
    }

    public void setBorderEffect(BorderEffect borderEffect) {
        properties.a(24, (Object) borderEffect);
    }

    public void setBorderEffectIntensity(float intensity) {
        properties.a(25, (Object) intensity);
    }

    /** The callout line's points, from the end at the page point to the knee at the box; empty without a callout. */
    @SuppressWarnings("unchecked")
    public List<PointF> getCallOutPoints() {
        List<PointF> points = properties.a(103, List.class);
        return points != null ? points : Collections.<PointF>emptyList();
    }

    public void setCallOutPoints(List<PointF> points) {
        properties.a(103, (Object) new ArrayList<>(points));
        internal.synchronizeToNativeObjectIfAttached(true, true);
    }

    /** The shape at the callout line's end. */
    public void setLineEnd(LineEndType lineEnd) {
        List<LineEndType> lineEnds = new ArrayList<>(1);
        lineEnds.add(lineEnd);
        properties.a(102, (Object) lineEnds);
        internal.synchronizeToNativeObjectIfAttached();
    }

    /**
     * The box that the text needs, in PDF points, with its top-left corner at the box's: as wide
     * as the longest line and as high as the lines at the font size.
     */
    public RectF computeTextBounds(RectF box) {
        PointF topLeft = new PointF(box.left, Math.max(box.top, box.bottom));
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(properties.a(1002, 12.0f));
        String contents = getContents();
        String[] lines = (contents != null ? contents : "").split("\n", -1);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        float height = lines.length * paint.getFontSpacing();
        return new RectF(topLeft.x, topLeft.y, topLeft.x + width, topLeft.y - height);
    }
}
