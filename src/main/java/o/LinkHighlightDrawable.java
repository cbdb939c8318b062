/*
 * Draws a rounded highlight over a hyperlink annotation. updateTransformation pads the link's
 * bounding box, maps it through the page matrix into bounds, and derives the corner radius and
 * integer drawable bounds. draw fills and strokes that rectangle with DARKEN blending; on its
 * first call it also starts a one-time animation: a 150 ms outward pulse that reverses, then a
 * 1500 ms fade to alpha 0. The sizing fields are package-visible, start at zero, and are read by
 * both methods.
 */
package o;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.PageGeometry;

import core.HyperlinkAnnotation;

public final class LinkHighlightDrawable extends PageDrawable {
    /**
     * Both paints are static, so the fade changes alpha for every instance of this class at once.
     */
    static final Paint fillPaint;
    static final Paint strokePaint;
    private static final RectF tmpRect;
    int baseCornerRadius;
    private final RectF bounds;
    private float cornerRadius;
    float cornerRadiusRatio;
    /**
     * Starts true so the animation is started only on the first draw.
     */
    private boolean animationPending;
    /**
     * Outward growth of the rectangle on each side, driven by the pulse animator.
     */
    private float animatedInset;
    int maxCornerRadius;
    int pulseDistance;
    int padding;
    final HyperlinkAnnotation linkAnnotation;

    public LinkHighlightDrawable(HyperlinkAnnotation linkAnnotation) {
        this.bounds = new RectF();
        this.animationPending = true;
        MiscUtils.checkNotNull(linkAnnotation, "linkAnnotation");
        this.linkAnnotation = linkAnnotation;
    }

    @Override
    public void draw(Canvas canvas) {
        // On the first draw, pulse the highlight once and then fade it out.
        if (this.animationPending) {
            this.animationPending = false;
            // Reverse repeat mode with one repeat grows the inset from 0 to pulseDistance and back
            // to 0, taking 300 ms in all.
            ValueAnimator sizeAnimator = ObjectAnimator.ofFloat(0.0f, this.pulseDistance);
            sizeAnimator.addUpdateListener((animation) -> {
                this.animatedInset = ((Float) animation.getAnimatedValue()).floatValue();
                this.invalidateSelf();
            });
            sizeAnimator.setDuration(150L);
            sizeAnimator.setInterpolator(new DecelerateInterpolator());
            sizeAnimator.setRepeatMode(2);
            sizeAnimator.setRepeatCount(1);
            // Fades from the shared paint's current alpha, which is 120 unless another instance
            // has already faded it.
            ValueAnimator alphaAnimator = ObjectAnimator.ofInt(fillPaint.getAlpha(), 0);
            alphaAnimator.addUpdateListener((animation) -> {
                int alpha = ((Integer) animation.getAnimatedValue()).intValue();
                strokePaint.setAlpha(alpha);
                fillPaint.setAlpha(alpha);
                this.invalidateSelf();
            });
            alphaAnimator.setDuration(1500L);
            alphaAnimator.setInterpolator(new AccelerateInterpolator());
            AnimatorSet animator = new AnimatorSet();
            // The fade starts only after the pulse has fully returned.
            animator.playSequentially(sizeAnimator, alphaAnimator);
            animator.start();
            this.invalidateSelf();
        }

        RectF tmpRect = LinkHighlightDrawable.tmpRect;
        tmpRect.set(this.bounds);
        // A negative inset enlarges the rectangle: animatedInset 6 extends every side by 6 pixels.
        if (this.animatedInset != 0.0F) {
            float inset = -this.animatedInset;
            tmpRect.inset(inset, inset);
        }

        canvas.drawRoundRect(tmpRect, this.cornerRadius, this.cornerRadius, fillPaint);
        canvas.drawRoundRect(tmpRect, this.cornerRadius, this.cornerRadius, strokePaint);
    }

    @Override
    public void setAlpha(final int alpha) {
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, matching the partly transparent paints.
        return -3;
    }

    @Override
    public final void updateTransformation(Matrix matrix) {
        MiscUtils.checkNotNull(matrix, "matrix");
        super.updateTransformation(matrix);
        this.cornerRadius = (float) this.baseCornerRadius;
        RectF linkBounds = new RectF();
        RectF bounds = this.bounds;
        linkBounds.set(this.linkAnnotation.getBoundingBox((RectF) null));
        linkBounds.inset((float) (-this.padding), (float) this.padding);
        PageGeometry.a(linkBounds, bounds, matrix);
        // The radius is the bounds height times cornerRadiusRatio, passed through clampFloat with
        // baseCornerRadius and maxCornerRadius, and never below baseCornerRadius; a height of 40
        // and ratio 0.25 give 10 before clamping.
        this.cornerRadius = Math.max(this.cornerRadius, MiscUtils.clampFloat(bounds.height() * this.cornerRadiusRatio, this.baseCornerRadius, this.maxCornerRadius));
        // Left and top are truncated, while right and bottom are rounded up, so for non-negative
        // coordinates the integer bounds cover the float rectangle: 10.7 to 20.2 becomes 10 to 21.
        int left = (int) bounds.left;
        int top = (int) bounds.top;
        int right = (int) Math.ceil((double) bounds.right);
        int bottom = (int) Math.ceil((double) bounds.bottom);
        this.getBounds().set(left, top, right, bottom);
    }

    static {
        // Both paints start at alpha 120 and darken what is beneath them.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
        tmpRect = new RectF();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setXfermode(xfermode);
        fillPaint.setAlpha(120);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setXfermode(xfermode);
        strokePaint.setAlpha(120);
    }
}
