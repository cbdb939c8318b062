package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served), for the tree's
 * o.ThemedToolbar: the main toolbar's colours, background a(), popup theme b() and title
 * colour c().
 */
public final class ToolbarColors {
    private final int backgroundColor;
    private final int popupTheme;
    private final int titleColor;

    ToolbarColors(int backgroundColor, int popupTheme, int titleColor) {
        this.backgroundColor = backgroundColor;
        this.popupTheme = popupTheme;
        this.titleColor = titleColor;
    }

    public int a() {
        return backgroundColor;
    }

    public int b() {
        return popupTheme;
    }

    public int c() {
        return titleColor;
    }
}
