/*
 * Draws an open two-segment chevron centred in the bounds and sized from their shorter side. Its
 * orientation is fixed when the drawable is built. Stroke width and path are recomputed on every
 * draw, so the chevron follows bounds changes.
 */
package shared;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A chevron stroked in one color across the drawable's bounds: pointing right (a disclosure
 * indicator) or down (an expander). A null color draws it black.
 */
class ChevronDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean pointsDown;

    ChevronDrawable(Integer color, boolean pointsDown) {
        this.pointsDown = pointsDown;
        paint.setColor(color != null ? color : 0xFF000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        // Uses the same stroke rule as the check mark: a tenth of the shorter side, at least 1 px.
        paint.setStrokeWidth(Math.max(1f, size / 10f));
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        // With half a quarter of the side, the chevron spans half the side along its long axis and
        // a quarter along the other. At size 48, half is 12, so a right-pointing chevron runs from
        // (cx-6, cy-12) to (cx+6, cy) to (cx-6, cy+12).
        float half = size / 4f;
        Path path = new Path();
        if (pointsDown) {
            path.moveTo(cx - half, cy - half / 2f);
            path.lineTo(cx, cy + half / 2f);
            path.lineTo(cx + half, cy - half / 2f);
        } else {
            path.moveTo(cx - half / 2f, cy - half);
            path.lineTo(cx + half / 2f, cy);
            path.lineTo(cx - half / 2f, cy + half);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // 48 pixels in both directions, not scaled by density.
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
