package com.pspdfkit.framework;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import o.PageDrawable;

/**
 * Stand-in for the PDF library's internals (not served): how a page's bitmap is rendered, its
 * paper colour and the drawables put over it.
 */
public class RenderOptions {
    public int paperColor = Color.WHITE;
    public final List<PageDrawable> pageDrawables = new ArrayList<>();
}
