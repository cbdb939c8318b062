package com.pspdfkit.framework;

import android.content.res.ColorStateList;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * Stand-in for the PDF library's internals (not served), for the signature
 * dialog's signer views: a shape filled with the colour that a colour state list gives for the
 * drawable's current state (the signer chip's round icon background).
 */
public class ColorStateShapeDrawable extends ShapeDrawable {
    private final ColorStateList colors;

    public ColorStateShapeDrawable(Shape shape, ColorStateList colors) {
        super(shape);
        this.colors = colors;
        if (colors != null) {
            getPaint().setColor(colors.getDefaultColor());
        }
    }

    @Override
    public boolean isStateful() {
        return colors != null && colors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (colors == null) {
            return false;
        }
        int color = colors.getColorForState(state, colors.getDefaultColor());
        if (color == getPaint().getColor()) {
            return false;
        }
        getPaint().setColor(color);
        invalidateSelf();
        return true;
    }
}
