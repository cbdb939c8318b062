package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.prirero.gocab17.R;

/**
 * Stand-in for the PDF library's internals (not served): the property inspector's row style, from
 * the app's dimens and colours. b() is a row's horizontal padding and g() its vertical padding,
 * c() its minimum height, d() the height of a preview's text, e() a label's colour and f() its
 * text size.
 */
public final class InspectorRowStyle {
    private final Context context;
    private final Resources resources;

    private InspectorRowStyle(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    public static InspectorRowStyle a(Context context) {
        return new InspectorRowStyle(context);
    }

    public int b() {
        return resources.getDimensionPixelSize(R.dimen.pspdf__inspector_item_padding_horizontal);
    }

    public int c() {
        return resources.getDimensionPixelSize(R.dimen.pspdf__inspector_item_min_height);
    }

    public int d() {
        return resources.getDimensionPixelSize(R.dimen.pspdf__inspector_preview_text_height);
    }

    public int e() {
        return ContextCompat.getColor(context, R.color.pspdf__inspector_label_color);
    }

    public float f() {
        return resources.getDimension(R.dimen.pspdf__inspector_label_text_size);
    }

    public int g() {
        return resources.getDimensionPixelSize(R.dimen.pspdf__inspector_item_padding_vertical);
    }
}
