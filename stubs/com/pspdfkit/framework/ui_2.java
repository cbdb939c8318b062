package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the layout controller that the zoom
 * animator drives, under its scrambled name and members, as ZoomAnimator calls them.
 */
public interface ui_2 {
    /** Scales the current zoom by factor around the focus point. */
    void a(float factor, float focusX, float focusY);

    /** Ends a zoom at the zoom level. */
    void a(float zoom);

    /** Begins a zoom at the zoom level around the focus point. */
    void b(float zoom, float focusX, float focusY);

    /** Centres the viewport on a point over the duration in milliseconds. */
    void a(int x, int y, int duration);

    /** The largest zoom. */
    float j();

    /** The smallest zoom. */
    float k();
}
