/*
 * Reads the popup toolbar's background, divider and icon colours from the current theme. The
 * default style attribute and style resource are used, and each colour falls back to a colour
 * resource when the theme leaves it unset.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;

import com.prirero.gocab17.R;

import androidx.core.content.ContextCompat;

public class PopupToolbarStyle {
    private static final int defStyleAttr = 2130969560;
    private static final int defStyleRes = R.style.PSPDFKit_PopupToolbar;
    private static final int[] attributeIds = R.styleable.pspdf__PopupToolbar;
    public final int backgroundColor;
    public final int dividerColor;
    public final int iconColor;

    public PopupToolbarStyle(Context context) {
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, attributeIds, defStyleAttr, defStyleRes);
        int i = R.styleable.pspdf__PopupToolbar_pspdf__popupBackgroundColor;
        this.backgroundColor = obtainStyledAttributes.getColor(0, ContextCompat.getColor(context, 2131100004));
        i = R.styleable.pspdf__PopupToolbar_pspdf__popupDividerColor;
        this.dividerColor = obtainStyledAttributes.getColor(1, ContextCompat.getColor(context, 2131100005));
        i = R.styleable.pspdf__PopupToolbar_pspdf__popupIconColor;
        this.iconColor = obtainStyledAttributes.getColor(2, ContextCompat.getColor(context, 2131099971));
        // Recycling returns the TypedArray to the framework. The colours are copied into final
        // fields before this call, so they stay valid afterwards.
        obtainStyledAttributes.recycle();
    }
}
