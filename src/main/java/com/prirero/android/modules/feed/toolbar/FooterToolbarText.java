/*
 * A plain holder of label settings that subclasses preset in their constructors and callers read
 * through the getters; it draws nothing itself. Sizes are kept in pixels: the constructor and
 * toPixels convert from sp and dp with the context's display metrics.
 */
package com.prirero.android.modules.feed.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * How the app script buttons of a feed toolbar show their label: text style, size and colour,
 * margins, and whether the button drops its parent's side padding.
 */
public class FooterToolbarText {

    private int labelStyle;
    private float textSize;
    /**
     * Dark grey unless set; the margins stay 0 and both padding flags stay false unless a subclass
     * or caller sets them.
     */
    private int textColor = Color.DKGRAY;
    private int marginLeft;
    private int marginRight;
    private boolean removeLeftParentPadding;
    private boolean removeRightParentPadding;

    public FooterToolbarText(Context context) {
        // Starts at 14sp converted to pixels, so setTextSize expects pixels too; at a scaled
        // density of 2, for example, this is 28.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }

    /**
     * Converts dp to pixels and truncates toward zero: 8dp is 12 at density 1.5 and 14 at density
     * 1.75.
     */
    protected int toPixels(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int getLabelStyle() {
        return labelStyle;
    }

    public void setLabelStyle(int labelStyle) {
        this.labelStyle = labelStyle;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public boolean getRemoveLeftParentPadding() {
        return removeLeftParentPadding;
    }

    public void setRemoveLeftParentPadding(boolean removeLeftParentPadding) {
        this.removeLeftParentPadding = removeLeftParentPadding;
    }

    public boolean getRemoveRightParentPadding() {
        return removeRightParentPadding;
    }

    public void setRemoveRightParentPadding(boolean removeRightParentPadding) {
        this.removeRightParentPadding = removeRightParentPadding;
    }
}
