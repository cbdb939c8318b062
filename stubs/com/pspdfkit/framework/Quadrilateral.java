package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): a quadrilateral of a markup annotation,
 * its corners as (a, b), (c, d), (e, f), (g, h) in the order upper left, upper right, lower left,
 * lower right.
 */
public final class Quadrilateral {
    public final float a;
    public final float b;
    public final float c;
    public final float d;
    public final float e;
    public final float f;
    public final float g;
    public final float h;

    public Quadrilateral(float a, float b, float c, float d, float e, float f, float g, float h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
