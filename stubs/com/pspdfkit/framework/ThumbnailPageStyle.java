package com.pspdfkit.framework;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.prirero.gocab17.R;

/**
 * Stand-in for the PDF library's internals (not served): the look of the thumbnail bar's pages
 * (o.ThumbnailGridAdapter) from the context's theme: a page's border colour (a), the current
 * page's (b, the theme's accent) and a thumbnail's width (c) and height (d) in pixels.
 */
public final class ThumbnailPageStyle {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public ThumbnailPageStyle(Context context) {
        a = ContextCompat.getColor(context, R.color.pspdf__color_gray);
        b = MiscUtils.getThemeAttributeValue(context, android.R.attr.colorAccent);
        c = ResourceUtils.dpToPx(context, 32);
        d = ResourceUtils.dpToPx(context, 48);
    }
}
