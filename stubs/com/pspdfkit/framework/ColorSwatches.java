package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the PDF library's internals (not served): the colour swatch that the annotation
 * toolbars show on their picker item. Written from the toolbars' calls: a filled circle in the
 * colour, ringed in the toolbar's colour.
 */
public final class ColorSwatches {
    private ColorSwatches() {
    }

    public static Drawable a(Context context, int borderColor, int color) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(color);
        swatch.setStroke(ResourceUtils.dpToPx(context, 2), borderColor);
        int size = ResourceUtils.dpToPx(context, 24);
        swatch.setSize(size, size);
        return swatch;
    }
}
