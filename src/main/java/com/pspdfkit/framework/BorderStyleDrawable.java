package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;

import support.BorderStylePreset;
import app.ValuePair;

/**
 * A Drawable that represents a {@link com.pspdfkit.annotations.BorderStyle} in the UI.
 */
public class BorderStyleDrawable extends Drawable {

    /**
     * Passed as the transform when drawing the line and never modified here, so it stays the
     * identity matrix for every instance.
     */
    private static final Matrix n = new Matrix();
    private final Context a;
    private final int c;
    private final float d;
    private final BorderStylePreset e;
    private final LineEndType f;
    private final LineEndType g;

    // Renders the border line.
    private final PolylineAppearance h;

    // Horizontal inset of the border line, in pixels.
    private final int b;
    // Inset of the selection background, in pixels.
    private final int k;

    // Paint and path of the selection background.
    private final Paint i;
    private final Path j;

    private Paint l;
    private boolean m;

    /**
     * Creates a new border style drawable.
     *
     * @param context      A context for the resources.
     * @param color        The color of the border.
     * @param strokeWidth  The width of the stroke when drawing the border.
     * @param borderSpec   Specification describing how the border should be drawn.
     * @param startLineEnd The start line end type.
     * @param endLineEnd   The end line end type.
     */
    public BorderStyleDrawable(final Context context, final int color, final float strokeWidth, final BorderStylePreset borderSpec,
                               final LineEndType startLineEnd, final LineEndType endLineEnd) {

        this.a = context;
        this.c = color;
        this.d = strokeWidth;
        this.e = borderSpec;
        this.f = startLineEnd;
        this.g = endLineEnd;

        l = ShapePaints.h();

        h = new PolylineAppearance();
        h.a(color);
        h.b(strokeWidth);
        h.setLineEnds(new ValuePair<>(startLineEnd, endLineEnd));
        h.a(borderSpec);
        // One dp in pixels, e.g. 3.0 on a screen with density 3.
        h.c(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));

        j = new Path();

        b = ResourceUtils.dpToPx(context, 8);
        k = ResourceUtils.dpToPx(context, 2);

        i = new Paint();
        i.setAntiAlias(true);
        i.setColor(this.c);
        i.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(final Canvas canvas) {
        // Both paints get their color on every draw. The else branch restores the base color after
        // deselection, which would otherwise keep the selection color.
        if (m) {
            final int selectionColor = ViewerUtils.c(a, c);
            h.a(selectionColor);
            l.setColor(selectionColor);
            // The selection background is drawn first, so the border or the crossed circle appears
            // on top of it.
            canvas.drawPath(j, i);
        } else {
            l.setColor(c);
            h.a(c);
        }
        if (e.borderStyle == BorderStyle.NONE) {
            // No border: draw a circle crossed by a diagonal line.
            l.setStrokeWidth(d * 2f);
            // Integer division: a width of 101 gives a center of 50.
            final float centerX = getBounds().width() / 2;
            final float centerY = getBounds().height() / 2;
            // The radius is 8·k smaller than half the width, e.g. a 200 px width with k = 4 px
            // gives 100 − 32 = 68.
            final float circleRadius = (getBounds().width() / 2) - (k * 8);
            canvas.drawCircle(centerX, centerY, circleRadius, l);
            // sin(π/4) ≈ 0.707 puts both line ends on the circle at 45°; a radius of 68 gives an
            // offset of about 48.
            final float lineWidth = (float) (circleRadius * Math.sin(Math.PI / 4));
            canvas.drawLine(centerX - lineWidth, centerY - lineWidth, centerX + lineWidth, centerY + lineWidth, l);
        } else {
            h.draw(canvas, l, null, n, 1.f);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent because only the line, the circle and the optional background are painted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public Drawable mutate() {
        // Builds a fresh instance from the constructor arguments, so selection state and bounds
        // are not carried over.
        return new BorderStyleDrawable(a, c, d, e, f, g);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Empty bounds are ignored, and the previous line and background path stay as they were.
        if (bounds.width() > 0 && bounds.height() > 0) {
            float middle = bounds.height() / 2f;
            if (e.borderEffect == BorderEffect.CLOUDY) {
                // Cloudy borders move the line down by 4.25 times h.j().
                middle += h.j() * 4.25f;
            }
            // The line spans the width minus b on each side, e.g. 16 to 284 for a width of 300
            // with b = 16.
            h.a(b, middle, bounds.width() - b, middle);
            j.reset();
            // The background is inset by k on all sides; the 4 px corner radius doesn't scale with
            // density.
            j.addRoundRect(new RectF(k, k, bounds.width() - k, bounds.height() - k), 4, 4, Path.Direction.CW);
            j.setFillType(Path.FillType.EVEN_ODD);
            invalidateSelf();
        }

    }

    @Override
    protected boolean onStateChange(final int[] states) {
        boolean selected = false;
        for (final int state : states) {
            if (state == android.R.attr.state_selected) {
                selected = true;
                break;
            }
        }
        // Returns true only when selection flips, so redraws happen only on a real change.
        boolean changed = (selected != m);
        m = selected;
        return changed;
    }

    @Override
    public boolean isStateful() {
        // Must stay true, otherwise views never pass their state and the selection background
        // never shows.
        return true;
    }

}
