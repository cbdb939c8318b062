package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.core.view.ViewCompat;

public class Magnifier {
    private final View view;

    private final MagnifierRenderer magnifierRenderer;

    private final float halfWidth;
    private final float halfHeight;
    private final float cornerRadius;

    // Top inset reported by the window insets listener.
    private int contentInset = 0;

    // Zoom level applied to the magnified content.
    private float zoomLevel = 1.25f;

    private float offsetX;
    private float offsetY;

    private float magnifierX;
    private float magnifierY;

    private Path clipPath = new Path();
    private RectF bounds = new RectF();
    private Matrix matrix = new Matrix();
    private final int[] windowLocation = new int[2];

    private boolean visible = false;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap magnifiedBitmap;


    /**
     * Creates a new magnifier and attach it to the given view.
     */
    /*package*/ Magnifier(View view) {
        MiscUtils.requireNonNull(view, "View to magnify may not be null.");

        this.view = view;

        ViewCompat.setOnApplyWindowInsetsListener(
            view,
            (v, insets) -> {
                contentInset = insets.getSystemWindowInsetTop();

                return insets.consumeSystemWindowInsets();
            }
        );

        Context context = view.getContext();
        this.magnifierRenderer = new MagnifierRenderer(view);
        this.halfWidth = (float) ResourceUtils.dpToPx(context, 100) / 2f;
        this.halfHeight = (float) ResourceUtils.dpToPx(context, 48) / 2f;
        this.offsetX = (float) ResourceUtils.dpToPx(context, 0);
        this.offsetY = (float) ResourceUtils.dpToPx(context, -42);
        this.cornerRadius = (float) ResourceUtils.dpToPx(context, 8);
    }

    /**
     * Starts the magnifier renderer.
     */
    public void start() {
        magnifierRenderer.start();
    }

    /**
     * Stops the magnifier renderer.
     */
    public void stop() {
        magnifierRenderer.stop();
    }

    /**
     * Renders the current view content into a bitmap and shows the magnified contents centered at
     * the given point.
     *
     * @param x The horizontal center of the magnifier.
     * @param y The vertical center of the magnifier.
     */
    public void show(float x, float y) {
        // We grab the original view content of the view we want to magnify via the DrawingCache.
        View rootView = view.getRootView();
        boolean wasVisible = visible; // remember whether we were already visible
        rootView.setDrawingCacheEnabled(true);
        rootView.setDrawingCacheBackgroundColor(Color.WHITE);
        rootView.buildDrawingCache(true);
        visible = false; // pretend we're not visible to avoid actual rendering
        // visible is false here so that draw(), if called while the cache is built, returns early
        // and the magnifier never appears in its own source image.
        Bitmap cachedBitmap = rootView.getDrawingCache(false /* autoScale */);
        visible = wasVisible;
        Bitmap workBitmap = null;
        if (cachedBitmap != null) {
            // The cache bitmap must be copied before the drawing cache is disabled, because
            // disabling it releases the cache.
            workBitmap = Bitmap.createBitmap(cachedBitmap);
        }
        rootView.setDrawingCacheEnabled(false);

        this.magnifiedBitmap = workBitmap;
        this.visible = true;
        // remember the magnifier center, truncated to whole pixels
        this.magnifierX = (int) x;
        this.magnifierY = (int) y;
        // trigger an update of the magnifiers border
        view.invalidate();
    }

    public void hide() {
        this.visible = false;
        // trigger an update of the magnifiers border
        view.invalidate();
    }

    /**
     * TO BE CALLED FROM onDraw(Canvas canvas) so we can render into the View's Canvas.
     */
    public void draw(Canvas canvas) {
        // Nothing is drawn before show(), or when the drawing cache returned no bitmap.
        if (!visible || magnifiedBitmap == null) {
            return;
        }

        // This is matched by restore(), which undoes the clip and translation for the rest of
        // onDraw.
        canvas.save();

        // Clamp the position to the borders of the View
        float centerX = MiscUtils.clampFloat(magnifierX, halfWidth - offsetX,
            view.getWidth() - halfWidth - offsetX);

        // This keeps the magnifier below the top inset. With halfHeight 24dp and offsetY -42dp,
        // the lowest centerY is 66dp plus the inset, which puts the top edge exactly at the inset.
        float contentTop = halfHeight - offsetY + contentInset;

        float centerY = MiscUtils.clampFloat(
                magnifierY,
                contentTop,
                view.getHeight() - halfHeight - offsetY
        );

        // Compute the bounds and move them by the configured offset so the magnifier is always
        // visible.
        bounds.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        // The onDraw canvas is in scrolled content coordinates, so the scroll position is added.
        bounds.offset(view.getScrollX() + offsetX, view.getScrollY() + offsetY);

        // The renderer draws before the clip is set, so its output is not limited to the rounded
        // rectangle.
        magnifierRenderer.draw(canvas, bounds.left, bounds.top);

        // Update the Path so we can clip outside it
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);

        // Offset the Canvas to the appropriate location.
        view.getLocationInWindow(windowLocation);
        // The snapshot is in root view coordinates, so the view's window location is subtracted to
        // line it up with this view.
        canvas.translate(
            view.getScrollX() - windowLocation[0] + offsetX,
            view.getScrollY() - windowLocation[1] + offsetY
        );

        // Transform the matrix and center it at the touch position.
        matrix.reset();
        // Scaling around the touch point in window coordinates keeps that point fixed while the
        // content grows by zoomLevel.
        matrix.postScale(zoomLevel, zoomLevel, magnifierX + windowLocation[0], magnifierY + windowLocation[1]);

        // Finally, draw the bitmap onto the Canvas.
        canvas.drawBitmap(magnifiedBitmap, matrix, paint);

        canvas.restore();
    }
}
