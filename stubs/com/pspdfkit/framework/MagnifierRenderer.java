package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for the PDF library's internals (not served): draws the magnifier's frame (a rounded,
 * shadowed box) at its place in the view, while started.
 */
public class MagnifierRenderer {
    private final View view;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float width;
    private final float height;
    private final float cornerRadius;
    private final RectF frame = new RectF();
    private boolean started;

    public MagnifierRenderer(View view) {
        this.view = view;
        width = ResourceUtils.dpToPx(view.getContext(), 100);
        height = ResourceUtils.dpToPx(view.getContext(), 48);
        cornerRadius = ResourceUtils.dpToPx(view.getContext(), 8);
        framePaint.setColor(Color.WHITE);
        framePaint.setShadowLayer(ResourceUtils.dpToPx(view.getContext(), 4), 0, ResourceUtils.dpToPx(view.getContext(), 2), 0x55000000);
    }

    public void start() {
        started = true;
        view.invalidate();
    }

    public void stop() {
        started = false;
        view.invalidate();
    }

    /** Draws the frame with its top-left corner at the point. */
    public void draw(Canvas canvas, float left, float top) {
        if (!started) {
            return;
        }
        frame.set(left, top, left + width, top + height);
        canvas.drawRoundRect(frame, cornerRadius, cornerRadius, framePaint);
    }
}
