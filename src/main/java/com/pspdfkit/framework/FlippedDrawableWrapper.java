/*
 * Wraps a MatrixDrawable so it draws scaled and mirrored top to bottom. Draw, opacity, alpha and
 * color filter pass straight through to the wrapped drawable. Each change of bounds rebuilds one
 * flip matrix and hands it to the wrapped drawable, so the flip only takes effect once bounds have
 * been set.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import internal.MatrixDrawable;

public class FlippedDrawableWrapper extends Drawable {

    /**
     * Receives every drawing call and the flip matrix rebuilt in setBounds.
     */
    private final MatrixDrawable wrappedDrawable;
    /**
     * Reused across bounds changes; it is reset before each rebuild.
     */
    private final Matrix flipMatrix = new Matrix();
    private final float scale;

    public FlippedDrawableWrapper(MatrixDrawable drawable, float scale) {
        super();

        this.wrappedDrawable = drawable;
        this.scale = scale;
    }

    @Override
    public void draw(final Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    @Override
    public void setAlpha(final int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        flipMatrix.reset();
        // A negative y scale mirrors vertically, and the same factor is used on both axes.
        flipMatrix.setScale(scale, -scale);
        // The y shift is bottom minus twice top. For example, bounds with top 10 and bottom 110
        // give a shift of 90, and x is shifted by left.
        flipMatrix.postTranslate(left, bottom - (top << 1));

        wrappedDrawable.setTransformMatrix(flipMatrix);
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        wrappedDrawable.setColorFilter(cf);
    }

    @Override
    public void setBounds(Rect bounds) {
        // Routes the Rect overload into the four-int version so the flip matrix is rebuilt on
        // either path.
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}
