/*
 * Draws a stroked tick over an optional background, both fitted to the largest square centred in
 * the bounds, so bounds that are not square keep the mark's proportions. Subclasses change only
 * the background's shape, through drawBackground. Alpha goes to both paints, while a colour filter
 * goes to the tick alone. Stroke width and the path are recomputed on every draw from the current
 * bounds.
 */
package shared;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The check mark of a selected item: a tick in the tint color on a round background. A null tint
 * draws white, a null background none.
 */
public class CheckmarkDrawable extends Drawable {

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * False when no background colour was given; the background paint is then never drawn.
     */
    private final boolean hasBackground;

    public CheckmarkDrawable(Integer tint, Integer background) {
        tickPaint.setColor(tint != null ? tint : 0xFFFFFFFF);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        hasBackground = background != null;
        backgroundPaint.setColor(background != null ? background : 0);
    }

    /**
     * Draws the background into the bounds; round here.
     */
    protected void drawBackground(Canvas canvas, RectF bounds, Paint paint) {
        canvas.drawOval(bounds, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The square's side is the shorter edge. For example, bounds 100 by 60 at the origin give
        // size 60 and a square from x 20 to 80.
        float size = Math.min(b.width(), b.height());
        RectF square = new RectF(b.exactCenterX() - size / 2f, b.exactCenterY() - size / 2f,
                b.exactCenterX() + size / 2f, b.exactCenterY() + size / 2f);
        if (hasBackground) {
            drawBackground(canvas, square, backgroundPaint);
        }
        // The stroke is a tenth of the side and at least 1 px: size 60 gives 6, and size 8 gives
        // 1.
        tickPaint.setStrokeWidth(Math.max(1f, size / 10f));
        Path tick = new Path();
        // The tick's three points are fractions of the side. At size 60 they sit at (16.2, 31.2),
        // (25.8, 40.8) and (43.8, 21.6) from the square's corner.
        tick.moveTo(square.left + size * 0.27f, square.top + size * 0.52f);
        tick.lineTo(square.left + size * 0.43f, square.top + size * 0.68f);
        tick.lineTo(square.left + size * 0.73f, square.top + size * 0.36f);
        canvas.drawPath(tick, tickPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is 48 pixels in both directions, not scaled by density.
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }

    @Override
    public void setAlpha(int alpha) {
        tickPaint.setAlpha(alpha);
        backgroundPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches only the tick; the background keeps its colour.
        tickPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because anti-aliased strokes and a round or missing background
        // leave pixels only partly covered.
        return PixelFormat.TRANSLUCENT;
    }
}
