/*
 * Animates from the clock rather than an animator. start records the uptime, and each draw derives
 * the arc's rotation from the elapsed time and asks the parent view for another frame while
 * running. stop sets the start time back to -1, which isRunning reads as stopped, so frames stop
 * being requested.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/**
 * An indeterminate progress spinner: an arc in the ring's current color turning over a filled
 * circle in the ring's background color, redrawn while it runs.
 */
public class ProgressSpinnerDrawable extends Drawable implements Animatable {
    private static final long TURN_MS = 1333L;

    public final Ring ring = new Ring();
    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float strokeWidth;
    private int alpha = 255;
    private long startTime = -1L;

    public ProgressSpinnerDrawable(Context context, View parent) {
        this.parent = parent;
        // The stroke is 3 dp in pixels; for example, density 2 gives 6 px.
        this.strokeWidth = 3f * context.getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        bounds.set(getBounds());
        float inset = strokeWidth;
        // A stroke is centred on its path, so insetting by the stroke width keeps the arc's stroke
        // inside the drawable's bounds.
        bounds.inset(inset, inset);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ring.backgroundColor);
        paint.setAlpha(alpha);
        // Adding the inset back makes the circle reach the bounds' smaller side: 100x100 bounds
        // with a 6 px stroke give an 88 px box and radius 44 + 6 = 50.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f + inset, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // An empty colors array draws the arc with color 0; otherwise colorIndex must be a valid
        // index into colors.
        paint.setColor(ring.colors.length == 0 ? 0 : ring.colors[ring.colorIndex]);
        paint.setAlpha(alpha);
        // This is the fraction of a 1333 ms turn, in [0, 1). For example, 2000 ms after start
        // gives 667 / 1333 ≈ 0.5, so the 270° arc starts at 90° instead of the top (-90°).
        float turn = isRunning() ? ((SystemClock.uptimeMillis() - startTime) % TURN_MS) / (float) TURN_MS : 0f;
        canvas.drawArc(bounds, 360f * turn - 90f, 270f, false, paint);
        if (isRunning()) {
            // Requesting the next frame only while running keeps the spinner turning until stop,
            // and then drawing halts.
            parent.postInvalidateOnAnimation();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        startTime = -1L;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return startTime >= 0L;
    }

    /**
     * The spinner's colors: the one in use, the arc colors and the background circle's color.
     */
    public static class Ring {
        public int backgroundColor;
        public int[] colors = new int[0];
        public int colorIndex;
    }
}
