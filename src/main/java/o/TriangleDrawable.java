/*
 * Draws a filled right triangle over the top-left half of the canvas, then two stroke-colored
 * lines meeting at one point to form a V. Alpha and color filter calls are ignored, and both
 * colors can be overridden at construction.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class TriangleDrawable extends Drawable {
    private int fillColor = Color.parseColor("#fb4f15");
    private int strokeColor = -1;

    public final int getOpacity() {
        return 0;
    }

    public final void setAlpha(int i) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public TriangleDrawable() {
    }

    /**
     * A null argument keeps the default for that color.
     */
    public TriangleDrawable(Integer num, Integer num2) {
        if (num != null) {
            this.fillColor = num.intValue();
        }
        if (num2 != null) {
            this.strokeColor = num2.intValue();
        }
    }

    public final void draw(Canvas canvas) {
        // Bounds are reset to the whole canvas on every draw, so all geometry below follows the
        // canvas size.
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(this.fillColor);
        Point point = new Point(0, 0);
        Rect bounds = getBounds();
        Point point2 = new Point(bounds.right - bounds.left, 0);
        Rect bounds2 = getBounds();
        Point point3 = new Point(0, bounds2.bottom - bounds2.top);
        Path path = new Path();
        path.moveTo((float) point.x, (float) point.y);
        path.lineTo((float) point2.x, (float) point2.y);
        path.lineTo((float) point3.x, (float) point3.y);
        canvas.drawPath(path, paint);
        Paint paint2 = new Paint();
        paint2.setColor(this.strokeColor);
        paint2.setAntiAlias(true);
        // The stroke is a tenth of the width, for example 10 px on a 100 px canvas.
        paint2.setStrokeWidth((float) (getBounds().right / 10));
        paint2.setStyle(Paint.Style.STROKE);
        // On a 100x100 canvas, integer division gives this joint at (30,45), a short arm ending at
        // (16,31) and a long arm ending at (55,20).
        Point point4 = new Point(getBounds().centerX() - (getBounds().right / 5), getBounds().centerY() - (getBounds().bottom / 20));
        Point point5 = new Point(point4.x - (getBounds().right / 7), point4.y - (getBounds().bottom / 7));
        Point point6 = new Point(point4.x + (getBounds().right / 4), point4.y - (getBounds().bottom / 4));
        canvas.drawLine((float) point4.x, (float) point4.y, (float) point5.x, (float) point5.y, paint2);
        // The long arm starts 5 px left of the joint, at (25,45) in that example, so the two
        // strokes overlap there.
        canvas.drawLine((float) (point4.x - (getBounds().right / 20)), (float) point4.y, (float) point6.x, (float) point6.y, paint2);
    }
}
