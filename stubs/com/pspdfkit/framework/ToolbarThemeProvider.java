package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Stand-in for the PDF library's internals (not served), for the tree's
 * o.ThemedToolbar: reads the main toolbar's colours from the context's theme (primary colour,
 * action bar popup theme, primary text colour).
 */
public final class ToolbarThemeProvider {
    private final Context context;

    public ToolbarThemeProvider(Context context) {
        this.context = context;
    }

    public ToolbarColors c() {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {
                androidx.appcompat.R.attr.colorPrimary,
                androidx.appcompat.R.attr.actionBarPopupTheme,
                android.R.attr.textColorPrimary});
        try {
            return new ToolbarColors(a.getColor(0, Color.DKGRAY),
                    a.getResourceId(1, androidx.appcompat.R.style.ThemeOverlay_AppCompat_Light),
                    a.getColor(2, Color.WHITE));
        } finally {
            a.recycle();
        }
    }
}
