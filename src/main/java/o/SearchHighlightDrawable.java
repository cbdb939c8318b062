/*
 * Draws rounded highlight boxes for one search result over a page. The constructor allocates one
 * view rect per page rect of the result's text block. updateTransformation pads each page rect,
 * maps it through the matrix into its view rect, chooses a corner radius and sets the bounds to
 * the union. draw fills each rect with the shared static paint and, when focused, also strokes it;
 * a focused drawable plays one grow-and-shrink pulse on its first draw. SearchResultHighlighter
 * sets the padding and size fields after construction, and they must be set before
 * updateTransformation runs.
 */
package o;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.PageGeometry;

import java.util.ArrayList;
import java.util.List;

final class SearchHighlightDrawable extends PageDrawable {

    final boolean focused;
    private final List<RectF> rects;
    private final SearchResult searchResult;
    /**
     * Static and shared by every instance: colors set on these paints apply to all highlight
     * drawables, not one.
     */
    static final Paint fillPaint;
    static final Paint strokePaint;
    int textPadding;
    int marginSize;
    int horizontalPadding;
    int verticalPadding;
    int cornerRadius;
    /**
     * Recomputed in updateTransformation as the largest per-rect value; never below textPadding.
     */
    private float radius;
    /**
     * Current outward growth from the pulse animation; 0 when no pulse is running.
     */
    private float animatedInset;
    /**
     * Starts true only for focused drawables and is cleared on the first draw, so the pulse runs
     * once per instance.
     */
    private boolean animate;
    float alpha;
    int iconSize;
    /**
     * Scratch rect shared by all instances so draw does not allocate per rect.
     */
    private static final RectF tempRect;

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void updateTransformation(Matrix matrix) {
        super.updateTransformation(matrix);
        this.radius = this.textPadding;
        RectF rectF = new RectF();
        int i;
        // rects was sized from the same pageRects list in the constructor, so index i pairs a page
        // rect with its view rect.
        for (i = 0; i < this.searchResult.textBlock.pageRects.size(); ++i) {
            RectF viewRect = this.rects.get(i);
            rectF.set(this.searchResult.textBlock.pageRects.get(i));
            if (this.searchResult.annotation != null) {
                // Left and right move out by the padding while top and bottom move in by it; e.g.
                // padding 4 turns left 10, right 110, top 0, bottom 20 into 6, 114, 4, 16.
                rectF.inset(-this.verticalPadding, this.verticalPadding);
            } else {
                rectF.inset(-this.horizontalPadding, this.horizontalPadding);
            }
            PageGeometry.a(rectF, viewRect, matrix);
            // Note annotations get a square highlight centered on the note icon.
            if (this.searchResult.annotation != null && this.searchResult.annotation.getType() == AnnotationType.NOTE) {
                // Half-side is half the icon plus padding; e.g. iconSize 32 and padding 4 give a
                // 40-pixel square around the rect's center.
                int n = this.iconSize / 2 + this.verticalPadding;
                viewRect.set(viewRect.centerX() - (float)n, viewRect.centerY() - (float)n, viewRect.centerX() + (float)n, viewRect.centerY() + (float)n);
            }
            // Each rect proposes its height times alpha, clamped between textPadding and
            // marginSize; e.g. height 30, alpha 0.5, range 4 to 10 gives 15, clamped to 10. The
            // largest proposal wins.
            this.radius = Math.max(this.radius, MiscUtils.clampFloat(viewRect.height() * this.alpha, this.textPadding, this.marginSize));
            // Truncating left/top and taking the ceiling of right/bottom keeps the float rect
            // inside the integer bounds for non-negative coordinates.
            int left = (int)viewRect.left;
            int top = (int)viewRect.top;
            int right = (int)Math.ceil(viewRect.right);
            int bottom = (int)Math.ceil(viewRect.bottom);
            // The first rect overwrites the old bounds and later ones are unioned in, so bounds
            // from an earlier transformation do not linger.
            if (i == 0) {
                this.getBounds().set(left, top, right, bottom);
                continue;
            }
            this.getBounds().union(left, top, right, bottom);
        }
    }

    /**
     * focused is fixed for the instance's lifetime; a selection change is handled by building a
     * new drawable.
     */
    SearchHighlightDrawable(SearchResult searchResult, boolean focused) {
        this.searchResult = searchResult;
        this.animate = focused;
        this.focused = focused;
        this.rects = new ArrayList<>(searchResult.textBlock.pageRects.size());
        for (int i = 0; i < searchResult.textBlock.pageRects.size(); ++i) {
            this.rects.add(new RectF());
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.animate) {
            this.animate = false;
            // Animates the inset from 0 to cornerRadius over 150 ms, then back once (repeat mode 2
            // is REVERSE), so the box grows outward and settles.
            final ValueAnimator objectAnimator = ObjectAnimator.ofFloat(0.0f, this.cornerRadius);
            objectAnimator.addUpdateListener(valueAnimator -> {
                this.animatedInset = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                this.invalidateSelf();
            });
            objectAnimator.setDuration(150L);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.setRepeatMode(2);
            objectAnimator.setRepeatCount(1);
            objectAnimator.start();
            this.invalidateSelf();
        }
        for (RectF rect : this.rects) {
            SearchHighlightDrawable.tempRect.set(rect);
            // A negative inset grows the rect by animatedInset on every side.
            if (this.animatedInset != 0.0f) {
                SearchHighlightDrawable.tempRect.inset(-this.animatedInset, -this.animatedInset);
            }
            canvas.drawRoundRect(SearchHighlightDrawable.tempRect, this.radius, this.radius, SearchHighlightDrawable.fillPaint);
            if (!this.focused) continue;
            canvas.drawRoundRect(SearchHighlightDrawable.tempRect, this.radius, this.radius, SearchHighlightDrawable.strokePaint);
        }
    }

    static {
        Paint paint;
        // The fill blends with the page underneath by MULTIPLY, the stroke by OVERLAY.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
        PorterDuffXfermode porterDuffXfermode2 = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        tempRect = new RectF();
        fillPaint = paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        SearchHighlightDrawable.fillPaint.setXfermode(porterDuffXfermode2);
        strokePaint = paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        SearchHighlightDrawable.strokePaint.setXfermode(porterDuffXfermode);
    }
}
