package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dash lengths come from the first drawn canvas height and are kept in a field of each
 * instance.
 */
public class DashedBorderView extends View {

    public Paint paint;
    public Handler handler;
    private boolean dashEffectSet;
    private int viewHeight;

    public DashedBorderView(Context context) {
        super(context);

        initialize();
    }

    public DashedBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public DashedBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize();
    }

    private void initialize() {
        paint= new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DeviceUtils.dpToPx(5.0f));
        paint.setColor(Color.WHITE);

        // Any message resets the stroke colour and redraws the view.
        handler =new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(paint!=null) {
                    paint.setColor(Color.WHITE);
                }
                invalidate();
            }
        };
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        // The effect is built only on the first draw, so a later height change does not rebuild
        // it.
        if (!this.dashEffectSet) {
           viewHeight = canvas.getHeight();

            // Dash lengths are derived from a quarter of the height, rounded down to whole pixels.
            this.paint.setPathEffect(
                    new DashPathEffect(new float[]{viewHeight / 4, viewHeight - (viewHeight / 4 * 2), (viewHeight / 4 * 2), viewHeight - (viewHeight / 4 * 2), viewHeight / 4 * 2, viewHeight - (viewHeight / 4 * 2), viewHeight / 4 * 2, viewHeight - (viewHeight / 4 * 2)}, 0));

            this.dashEffectSet = true;
        }

        // Draws a square whose sides equal the stored height, starting at the top-left corner.
        canvas.drawRect(0.0f, 0.0f, (float)viewHeight, (float)viewHeight, this.paint);
    }
}
