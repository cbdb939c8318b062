/*
 * ImageView that, while fadeEnabled is set, fades its drawn content to transparent toward the
 * bottom. initPaints builds vertical gradient shaders in a space one unit high. onMeasure
 * stretches them to the view height, and draw renders the image into an offscreen layer and
 * multiplies it by the mask gradient's alpha. With fadeEnabled false the view draws as a plain
 * ImageView.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FadingEdgeImageView extends ImageView
{
    /**
     * Read in both onMeasure and draw; sizes and shader scale are only refreshed during a measure
     * pass made while it is true.
     */
    boolean fadeEnabled;
    private Matrix gradientMatrix;
    private Shader maskShader;
    private Paint maskPaint;
    private Paint edgePaint;
    private Shader edgeShader;
    private int viewHeight;
    private int viewWidth;

    public FadingEdgeImageView(Context _context) {
        super(_context);
        initPaints();
    }

    public FadingEdgeImageView(Context _ctx, AttributeSet _attrs) {
        super(_ctx, _attrs);
        initPaints();
    }

    public FadingEdgeImageView(Context _ctx, AttributeSet _attrs, int _defStyleAttr) {
        super(_ctx, _attrs, _defStyleAttr);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fadeEnabled) {
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();

            int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // Gradients run from y 0 to 1 locally, so scaling y by the height spans them over the
            // view; for example, a height of 500 puts the 0.2 stop at 100 px and the 0.4 stop at
            // 200 px.
            gradientMatrix.setScale(1.0f, measuredHeight);
            maskShader.setLocalMatrix(gradientMatrix);
            edgeShader.setLocalMatrix(gradientMatrix);
        }
    }

    // Draws into an offscreen layer and masks the result with the vertical fade gradient.
    @Override
    public void draw(Canvas _ctx) {
        if (fadeEnabled) {
            Rect clipRect = _ctx.getClipBounds();
            // The layer covers the clip bounds so the mask blends only with this view's own
            // pixels, not with whatever was drawn beneath it.
            int saved = _ctx.saveLayer(0, 0, clipRect.width(), clipRect.height(), null, 31);
            super.draw(_ctx);
            // DST_IN keeps the layer's pixels multiplied by the mask's alpha, so restoring the
            // layer composites only the faded image.
            _ctx.drawRect(0, 0, this.viewWidth, this.viewHeight, this.maskPaint);
            _ctx.restoreToCount(saved);
        } else {
            super.draw(_ctx);
        }
    }

    private void initPaints() {
        gradientMatrix = new Matrix();
        maskPaint = new Paint();
        // Alpha is full over the top 20 percent, about 90 percent (0xE5 of 0xFF) at 40 percent and
        // zero at the bottom edge.
        int[] maskColors = new int[]{
            0xff000000,
            0xff000000,
            0xE5000000,
            0x00000000
        };
        float[] maskColorPoints = new float[]{
                0f,
                0.2f,
                0.4f,
                1.0f
        };
        maskShader = new LinearGradient(0, 0, 0,1, maskColors, maskColorPoints, Shader.TileMode.CLAMP);

        maskPaint.setShader(maskShader);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        edgePaint = new Paint();
        int[] edgeColors = new int[]{
            0x00000000,
            0x00000000,
            0xff000000,
            0xff000000
        };
        float[] edgeColorPoints = new float[]{
                0.0f,
                0.85f,
                0.98f,
                1.0f
        };
        edgeShader = new LinearGradient(0, 0, 0,1, edgeColors, edgeColorPoints, Shader.TileMode.CLAMP);

        edgePaint.setShader(edgeShader);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }
}
