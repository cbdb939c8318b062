package shared;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The check mark laid over a selected image: the tick on a square background with rounded
 * corners.
 */
public class CheckmarkImageDrawable extends CheckmarkDrawable {

    public CheckmarkImageDrawable(Integer tint, Integer background) {
        super(tint, background);
    }

    @Override
    protected void drawBackground(Canvas canvas, RectF bounds, Paint paint) {
        float radius = bounds.width() / 6f;
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
