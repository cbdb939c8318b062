package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that the layouts name QrView: an ImageView, inflated from XML, that clips its image to
 * rounded corners (or an oval) and draws a border around it.
 */
public class QrView extends AppCompatImageView {
  private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path clip = new Path();
  private final RectF bounds = new RectF();
  private float cornerRadius;
  private boolean oval;

  public QrView(Context context, AttributeSet attrs) {
    super(context, attrs);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(0f);
  }

  public void setCornerRadius(float radius) {
    cornerRadius = radius;
    invalidate();
  }

  public void setOval(boolean oval) {
    this.oval = oval;
    invalidate();
  }

  public void setBorderColor(int color) {
    borderPaint.setColor(color);
    invalidate();
  }

  public void setBorderWidth(float width) {
    borderPaint.setStrokeWidth(width);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    bounds.set(0, 0, getWidth(), getHeight());
    clip.reset();
    if (oval) {
      clip.addOval(bounds, Path.Direction.CW);
    } else {
      clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }
    canvas.save();
    canvas.clipPath(clip);
    super.onDraw(canvas);
    canvas.restore();
    float border = borderPaint.getStrokeWidth();
    if (border > 0) {
      bounds.inset(border / 2, border / 2);
      if (oval) {
        canvas.drawOval(bounds, borderPaint);
      } else {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
      }
    }
  }
}
