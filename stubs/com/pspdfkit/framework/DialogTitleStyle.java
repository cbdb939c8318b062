package com.pspdfkit.framework;

import android.content.Context;

/**
 * Stand-in for the PDF library's internals (not served): the style of a dialog's title bar
 * (com.pspdfkit.framework.ActionMenuPanelView), its corner radius: 4 dp.
 */
public final class DialogTitleStyle {
    private final int cornerRadius;

    public DialogTitleStyle(Context context) {
        cornerRadius = ResourceUtils.dpToPx(context, 4);
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
