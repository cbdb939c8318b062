/*
 * An ImageView that sets up an anti-aliased white stroke paint, 2 dp wide, in every constructor.
 */
package o;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class StrokedImageView extends ImageView {
    private Paint strokePaint;

    public StrokedImageView(Context context) {
        super(context);
        initPaint();
    }

    public StrokedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public StrokedImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void initPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = paint;
        // From API 23 the colour lookup takes a theme (null here); older versions use the
        // single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.strokePaint.setColor(getResources().getColor(android.R.color.white, null));
        } else {
            this.strokePaint.setColor(getResources().getColor(android.R.color.white));
        }
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // Converts 2 dp to pixels for the current display, so a density of 3 gives a 6 px stroke.
        this.strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics()));
    }
}
