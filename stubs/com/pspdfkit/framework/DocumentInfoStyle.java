package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;

import com.prirero.gocab17.R;

/**
 * Stand-in for the PDF library's internals (not served): the document info view's style, from the
 * theme's text colours: group titles (E), row titles (F), values (G), hints (H), the icon tint (I),
 * and the icons of the content (J), changes (K) and size (L) groups.
 */
public final class DocumentInfoStyle {
    public final int E;
    public final int F;
    public final int G;
    public final int H;
    public final int I;
    public final int J = R.drawable.pspdf__ic_description;
    public final int K = R.drawable.pspdf__ic_edit;
    public final int L = R.drawable.pspdf__ic_size;

    public DocumentInfoStyle(Context context) {
        TypedArray colors = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent,
                android.R.attr.textColorSecondary, android.R.attr.textColorPrimary, android.R.attr.textColorHint});
        E = colors.getColor(0, 0xFF000000);
        F = colors.getColor(1, 0xFF757575);
        G = colors.getColor(2, 0xFF000000);
        H = colors.getColor(3, 0xFF9E9E9E);
        I = E;
        colors.recycle();
    }
}
