package com.pspdfkit.framework.ui.dialog.signatures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.framework.ViewerUtils;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.signatures.Signature;

import java.util.List;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that renders a selected signature.
 */
public class SignatureView extends AppCompatImageView {

    /**
     * One Paint is reused for every render. Stroke shape is set once in init; color and width are
     * set per signature.
     */
    @NonNull private final Paint paint;

    @Nullable private Signature signature;
    @Nullable private Bitmap bitmap;

    /**
     * Size at the last render; onLayout re-renders only when the view size differs from it.
     */
    private int lastWidth;
    private int lastHeight;

    public SignatureView(Context context) {
        super(context);
        paint = new Paint();
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        init();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        init();
    }

    private void init() {
        Context context = getContext();
        // renderSignature calls ViewerUtils.a with the same arguments and subtracts the result from the
        // view size, so the two must stay in step.
        final int maxHorizontalPadding = ResourceUtils.dpToPx(context, 16);
        final int maxVerticalPadding = ResourceUtils.dpToPx(context, 4);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setPadding(maxHorizontalPadding, maxVerticalPadding, maxHorizontalPadding, maxVerticalPadding);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (lastWidth != getWidth() || lastHeight != getHeight()) {
            if (signature != null) {
                renderSignature();
            }
        }
    }

    /** Sets the current selected signature and renders it. */
    public void setSignature(@Nullable Signature signature) {
        this.signature = signature;
        renderSignature();
    }

    private void renderSignature() {
        synchronized (this) {
            // Remove old image.
            setImageBitmap(null);

            // Recorded before the early returns, so a layout at the same size does not retry a
            // render that bailed out.
            lastWidth = getWidth();
            lastHeight = getHeight();

            // If no signature is present skip any work.
            if (signature == null || lastWidth <= 0 || lastHeight <= 0) {
                return;
            }

            Context context = getContext();
            final int maxHorizontalPadding = ResourceUtils.dpToPx(context, 16);
            final int maxVerticalPadding = ResourceUtils.dpToPx(context, 4);

            // E.g. a 300x100 view with 32 px horizontal and 8 px vertical padding leaves 236x84
            // for drawing.
            final int viewWidth = lastWidth - (maxHorizontalPadding << 1);
            final int viewHeight = lastHeight - (maxVerticalPadding << 1);
            if (viewWidth <= 0 || viewHeight <= 0) {
                return;
            }

            // Determine signature width and height.
            RectF signatureBoundingRect = signature.getBoundingBox();
            // Added on both sides of each dimension, so a line with zero width or height still
            // gets a non-zero size.
            float signaturePadding = ViewerUtils.a(getContext(), signature.write()) * 2.0f;
            // Do it like that to make sure lines (i.e. with width == height == 0) have actual size.
            final float signatureRealWidth = signatureBoundingRect.width() + signaturePadding * 2.0f;
            // height() is negated here and in the point mapping, so the code treats the rect's
            // height() as zero or below.
            final float signatureRealHeight = -signatureBoundingRect.height() + signaturePadding * 2.0f;

            // Get the scale to fit signature dimensions into our view.
            float scale = Math.min(viewWidth / signatureRealWidth, viewHeight / signatureRealHeight);
            final int bitmapWidth = (int) (signatureRealWidth * scale);
            final int bitmapHeight = (int) (signatureRealHeight * scale);

            // If we already have a bitmap of the right size, use it, otherwise create a new one.
            if (bitmap == null || bitmap.getWidth() != bitmapWidth || bitmap.getHeight() != bitmapHeight) {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            } else {
                bitmap.eraseColor(Color.TRANSPARENT);
            }

            // Configure paint with signature settings and scale.
            paint.setColor(signature.getInkColor());
            // The stroke is scaled by the same factor as the points, so line weight keeps its
            // proportion to the drawing.
            paint.setStrokeWidth(signature.write() * scale);

            // Draw the path onto the bitmap with added padding offset so we don't draw at bitmap border.
            Canvas canvas = new Canvas(bitmap);
            for (List<PointF> path : signature.getLines()) {
                Path curvePath = new Path();
                for (int index = 0; index < path.size(); index++) {
                    PointF point = path.get(index);
                    float scaledX = (point.x + signaturePadding) * scale;
                    // Subtracting point.y mirrors the y axis, so larger y in the signature ends up
                    // higher in the bitmap.
                    float scaledY = (-signatureBoundingRect.height() - point.y + signaturePadding) * scale;
                    if (index == 0) {
                        curvePath.moveTo(scaledX, scaledY);
                    } else {
                        PointF previousPoint = path.get(index - 1);
                        float previousX = (previousPoint.x + signaturePadding) * scale;
                        float previousY = (-signatureBoundingRect.height() - previousPoint.y + signaturePadding) * scale;
                        float midX = (scaledX + previousX) / 2;
                        float midY = (scaledY + previousY) / 2;
                        // The previous point is the control point and the midpoint is the end
                        // point. A path therefore ends at the midpoint of its last two points. A
                        // one-point path is only a moveTo.
                        curvePath.quadTo(previousX, previousY, midX, midY);
                    }
                }
                canvas.drawPath(curvePath, paint);
            }

            // Set the image, we are done here.
            setImageBitmap(bitmap);
        }
    }
}
