package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served), under the name that the tree's
 * o.ThemedToolbar uses: the main toolbar's colours, background a(), popup theme b() and title
 * colour c().
 */
public final class g6 {
    private final int backgroundColor;
    private final int popupTheme;
    private final int titleColor;

    g6(int backgroundColor, int popupTheme, int titleColor) {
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
