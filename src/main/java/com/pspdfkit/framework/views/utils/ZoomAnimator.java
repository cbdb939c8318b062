package com.pspdfkit.framework.views.utils;

import android.graphics.RectF;
import android.view.animation.AnimationUtils;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.ui_2;
import com.pspdfkit.framework.views.document.DocumentView;

import androidx.core.view.ViewCompat;

/**
 * Helper class for zoom animations in a PDF view.
 */
public class ZoomAnimator {
    /** The document view used to post animation frames. */
    private DocumentView documentView;
    /** The layout controller. */
    private ui_2 controller;
    /** True, if this animator is currently running. */
    private boolean running = false;
    /** The zoom focus point. */
    private float offsetX, offsetY;
    /** An estimate for the current zoom level. Updated on every frame. */
    private float currentZoom;
    /** The start and target zoom levels. */
    private float startZoom, targetZoom;
    /** The user time at which the zoom animation began. */
    private long startTimeMillis;
    /** The duration of the zoom animation. */
    private long durationMillis;
    /** The user time in the last frame. */
    private long lastFrameMillis;
    /** The callback for newly ready frames. */
    private Runnable frameCallback;

    /**
     * Solves for the fixed point of the zoom that maps the range [r0, r1] onto [s0, s1].
     * Falls back to the middle of r0 and r1 if there is none.
     */
    public static int solveFixedPoint(int r0, int r1, int s0, int s1) {
        // Fixed point x where the linear map from [r0, r1] to [s0, s1] gives back x. Example: r =
        // [10, 20], s = [0, 40] gives DIV = -30 and x = -400 / -30 = 13 (13.33 truncated).
        final int DIV = r1 + s0 - r0 - s1;

        // DIV is zero when both ranges have the same length, because a pure shift has no single
        // fixed point.
        if(DIV != 0) {
            // Integer math: the quotient truncates toward zero, and the products exceed int for
            // coordinates above about 46000.
            return (r1 * s0 - r0 * s1) / DIV;
        } else {
            return (r0 + r1) / 2;
        }
    }

    /**
     * Construct a zoom animator for the given document view and corresponding layout controller.
     *
     * @param documentView The document view used to post animation frames.
     * @param controller The layout controller that applies the zoom.
     */
    public ZoomAnimator(DocumentView documentView, ui_2 controller) {
        this.documentView = documentView;
        this.controller = controller;
    }

    /** Apply one frame of this zoom animation. */
    private void applyFrame() {
        // Ends the self-posting chain once the final frame has been applied.
        if (!running) {
            return;
        }

        // Defaults to 1, so a zero or negative duration goes straight to the final frame.
        float progress = 1.0f;

        if (durationMillis > 0) {
            // Example: start 1000, duration 200, last stamp 1100 gives progress 0.5, halfway
            // between start and target.
            progress = (lastFrameMillis - startTimeMillis) / (float) durationMillis;
        }

        if (progress < 1.0f) {
            final float t = startZoom + (targetZoom - startZoom) * progress;

            // The argument is a ratio to the zoom already applied, so currentZoom must be updated
            // right after. Example: 1.0 to 1.5 to 2.0 passes 1.5, then 1.333.
            controller.a(t / currentZoom, offsetX, offsetY);
            currentZoom = t;

            lastFrameMillis = AnimationUtils.currentAnimationTimeMillis();
            // Schedules the next frame 8 ms later until progress reaches 1.
            ViewCompat.postOnAnimationDelayed(documentView, frameCallback, 8L);
        } else {
            // Applies the remaining ratio so the accumulated zoom lands exactly on targetZoom,
            // whatever the frame timing was.
            controller.a(targetZoom / currentZoom, offsetX, offsetY);
            controller.a(targetZoom);
            running = false;
        }
    }

    /**
     * Returns true if this zoom animation is finished.
     */
    public boolean isFinished() {
        return !running;
    }

    /**
     * Start a new zoom animation.
     *
     * @param offsetX The x coordinate of the zoom focus.
     * @param offsetY The y coordinate of the zoom focus.
     * @param startZoom The zoom level at the start of the animation.
     * @param targetZoom The target zoom level.
     * @param durationMillis The duration of this zoom animation in user time milliseconds.
     */
    public void startAnimation(float offsetX, float offsetY, float startZoom, float targetZoom, long durationMillis) {
        running = false;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // currentZoom starts at startZoom so the first frame's ratio is relative to it.
        this.currentZoom = this.startZoom = startZoom;
        this.targetZoom = targetZoom;
        this.durationMillis = durationMillis;
        controller.b(startZoom, offsetX, offsetY);
        this.startTimeMillis = this.lastFrameMillis = AnimationUtils.currentAnimationTimeMillis();
        running = true;

        if (this.durationMillis > 0) {
            frameCallback = () -> applyFrame();
            ViewCompat.postOnAnimationDelayed(documentView, frameCallback, 8L);
        } else {
            // With no duration, the final frame runs synchronously inside this call.
            applyFrame();
        }
    }

    /**
     * Apply a zoom animation that fits the given region into the view area.
     *
     * @param viewArea The view rectangle, used to compute the target zoom level.
     * @param viewPort The region to zoom into. It is grown in place to the aspect ratio of the view area.
     * @param zoom The current zoom level.
     * @param durationMillis The duration of this zoom animation in user time milliseconds.
     */
    public void animateToRect(RectF viewArea, RectF viewPort, float zoom, long durationMillis) {
        running = false;
        // Uses the smaller fit ratio so the whole region fits. Example: view 1000x800, region
        // 250x400, zoom 1 gives min(4, 2) = 2.
        targetZoom = MiscUtils.clampFloat(Math.min(viewArea.width() / viewPort.width(), viewArea.height() / viewPort.height()) * zoom, controller.k(),
                controller.j());

        // Grow the region to the aspect ratio of the view area at the target zoom.
        final float RESCALE = targetZoom / zoom;
        // Continuing the example: RESCALE 2, insetX = (500 - 250) / 2 = 125, insetY = 0, so the
        // region becomes 500x400. A negative inset shrinks that side.
        float insetX = (viewArea.width() / RESCALE - viewPort.width()) / 2.0f;
        float insetY = (viewArea.height() / RESCALE - viewPort.height()) / 2.0f;
        viewPort.left -= insetX;
        viewPort.right += insetX;
        viewPort.top -= insetY;
        viewPort.bottom += insetY;

        // The focus is the point that stays in place while the grown region maps onto the view
        // area. Coordinates are truncated to int first.
        offsetX = solveFixedPoint((int) viewPort.left, (int) viewPort.right, (int) viewArea.left, (int) viewArea.right);
        offsetY = solveFixedPoint((int) viewPort.top, (int) viewPort.bottom, (int) viewArea.top, (int) viewArea.bottom);
        this.currentZoom = this.startZoom = zoom;
        this.durationMillis = durationMillis;

        // If the zoom is already within 0.0001 of the target, no zoom animation runs. Only this
        // call with the region centre happens, and isFinished() stays true.
        if (Math.abs(zoom - targetZoom) < 0.0001f) {
            controller.a((int) ((viewPort.left + viewPort.right) / 2), (int) ((viewPort.top + viewPort.bottom) / 2), (int) durationMillis);
            running = false;
            return;
        }

        controller.b(zoom, offsetX, offsetY);
        this.startTimeMillis = this.lastFrameMillis = AnimationUtils.currentAnimationTimeMillis();
        running = true;

        if (this.durationMillis > 0) {
            frameCallback = () -> applyFrame();
            ViewCompat.postOnAnimationDelayed(documentView, frameCallback, 8L);
        } else {
            applyFrame();
        }
    }
}
