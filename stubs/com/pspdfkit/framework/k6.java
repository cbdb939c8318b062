package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;

/**
 * Stand-in for the PDF library's internals (not served): the style of search result highlights,
 * which the library reads from its theme. The stand-in gives the plain defaults, scaled to the
 * screen: a: fill colour, b: outline colour, c: outline width, d and e: horizontal and vertical
 * padding, f: how far a picked result grows when it pulses, g: corner radius as a share of the
 * height, h and i: the smallest and largest corner radius.
 */
public final class k6 {
    public final int a;
    public final int b;
    public final float c;
    public final int d;
    public final int e;
    public final int f;
    public final float g;
    public final int h;
    public final int i;

    public k6(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        a = Color.argb(128, 255, 235, 59);
        b = Color.argb(255, 255, 193, 7);
        c = 2 * density;
        d = Math.round(2 * density);
        e = Math.round(2 * density);
        f = Math.round(4 * density);
        g = 0.2f;
        h = Math.round(2 * density);
        i = Math.round(8 * density);
    }
}
