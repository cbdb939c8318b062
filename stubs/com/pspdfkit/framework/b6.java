package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Stand-in for the PDF library's internals (not served), under the name that the tree's
 * o.ThemedToolbar uses: reads the main toolbar's colours from the context's theme (primary colour,
 * action bar popup theme, primary text colour).
 */
public final class b6 {
    private final Context context;

    public b6(Context context) {
        this.context = context;
    }

    public g6 c() {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {
                androidx.appcompat.R.attr.colorPrimary,
                androidx.appcompat.R.attr.actionBarPopupTheme,
                android.R.attr.textColorPrimary});
        try {
            return new g6(a.getColor(0, Color.DKGRAY),
                    a.getResourceId(1, androidx.appcompat.R.style.ThemeOverlay_AppCompat_Light),
                    a.getColor(2, Color.WHITE));
        } finally {
            a.recycle();
        }
    }
}
